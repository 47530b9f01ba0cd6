package com.velreren.report.sdk.log.excutor;

/**
 * 
 *     日志队列接口
 */
public interface IQueueExcutor {
	/**
	 * Called once after construction, before logs are flushed or read, and implementations may
	 * start background work here.
	 */
	public void init();

	/**
	 * 将队列中的日志写入到本地文件
	 * 
	 * @param LogType
	 * @param clearQueue
	 *            是否清除队列
	 * 
	 * */
	public void flushQueueLogToFile(int LogType, boolean clearQueue);

	/**
	 * 获取队列中保存的日志
	 * 
	 * @param LogType
	 * @param clearQueue
	 *            是否清除队列
	 * */
	public String getLogString(int LogType, boolean clearQueue);
}
