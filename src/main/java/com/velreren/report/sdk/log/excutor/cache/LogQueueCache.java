/*
 * Gathers log lines into one StringBuffer, each followed by a newline, and passes that buffer with
 * a log type to FileHelper once it reaches 10240 characters or whenever flushLogBuffer is called.
 */
package com.velreren.report.sdk.log.excutor.cache;

import android.content.Context;

import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.report.sdk.log.LogManager;

import java.util.concurrent.LinkedBlockingQueue;

public class LogQueueCache<E> {

	protected LinkedBlockingQueue<E> mLinkedBlockingQueue;

	protected StringBuffer mLogBuffer;

	private Context mContext;

	public boolean isAttainMaxSize() {
		return mLogBuffer.length() >= 10240L;
	}

	public LogQueueCache(LinkedBlockingQueue<E> linkedBlockingQueue) {
		this.mLinkedBlockingQueue = linkedBlockingQueue;
		mLogBuffer = new StringBuffer();
		mContext = LogManager.getInstance().getContext();
	}

	/**
	 * With 100-character lines each call adds 101 characters, so an empty buffer first reaches
	 * 10240 on the 102nd line.
	 */
	public void takeLogToBuffer(String line, int LogType) {

		// 将log写入日志缓存中
		mLogBuffer.append(line);
		mLogBuffer.append("\n");

		/** 判断缓存中的日志是否达到缓存的最大容量，达到了写到文件中 */

		if (isAttainMaxSize()) {
			flushLogBuffer(LogType);
		}

	}

	public void flushLogBuffer(int LogType) {
		FileHelper.flushBuffertoFile(mContext, mLogBuffer, LogType);
	}
}
