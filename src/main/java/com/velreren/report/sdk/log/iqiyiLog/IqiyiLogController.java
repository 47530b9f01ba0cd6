/*
 * Coordinates one log stream, gated by the flag given to the constructor. initialize must be
 * called first: it builds a queue of the chosen type, one LogQueueCache on that queue, and a
 * matching executor sharing both, then calls its init. addLogToQueue encodes each line with the
 * default charset and enqueues it; flushQueue and getIqiyiLog delegate to the executor with log
 * type 2 and clearQueue false, the latter wrapping the result between begin and end banner lines.
 */
package com.velreren.report.sdk.log.iqiyiLog;

import android.util.Log;

import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.excutor.IQueueExcutor;
import com.velreren.report.sdk.log.excutor.cache.LogQueueCache;
import com.velreren.report.sdk.log.excutor.circular.CircularQueueExcutor;
import com.velreren.report.sdk.log.excutor.linked.LinkedQueueExcutor;
import com.velreren.report.sdk.log.excutor.queue.QueueManager;

import java.util.concurrent.LinkedBlockingQueue;

/***
 * 
 *     IqiyiLog的具体操作管理
 */

public class IqiyiLogController {

	private static final String TAG = "LogRercord/"
			+ IqiyiLogController.class.getSimpleName();

	private boolean isIqiyiLogOpen = false;

	private LogManager.LOGQUEUETYPE mIqiyiQueueType;

	private QueueManager<byte[]> queueManager;

	private LinkedBlockingQueue<byte[]> mLinkedBlockingQueue;

	private LogQueueCache<byte[]> mLogQueueCache;

	private IQueueExcutor mQueueExcutor;

	/**
	 * Entry cap for the circular queue; beyond 7000 the oldest lines are discarded.
	 */
	private int mCircleIqiyiLogMaxsize = 7000;

	private byte[] tempByte;

	public IqiyiLogController(boolean isIqiyiLogOpen) {

		this.isIqiyiLogOpen = isIqiyiLogOpen;
	}

	public void initialize(LogManager.LOGQUEUETYPE iqiyiqueuetype) {

		if (isIqiyiLogOpen) {

			Log.v(TAG, "iqiyiQueueType is = " + iqiyiqueuetype);

			mIqiyiQueueType = iqiyiqueuetype;

			/* 获取日志缓存队列 */
			queueManager = new QueueManager<byte[]>(mIqiyiQueueType,
					mCircleIqiyiLogMaxsize);

			mLinkedBlockingQueue = queueManager.getLinkedBlockingQueue();

			mLogQueueCache = new LogQueueCache<byte[]>(mLinkedBlockingQueue);

			switch (mIqiyiQueueType) {

			case CIRCULAR:

				mQueueExcutor = new CircularQueueExcutor<byte[]>(
						mLinkedBlockingQueue, mLogQueueCache);

				break;

			case LINKED:

				mQueueExcutor = new LinkedQueueExcutor<byte[]>(
						mLinkedBlockingQueue, mLogQueueCache);

				break;

			default:

				break;
			}
			Log.v(TAG, "IqiyiLogController mQueueExcutor init()");

			mQueueExcutor.init();

		}

	}

	public void addLogToQueue(String line) {

		if (isIqiyiLogOpen) {

			tempByte = line.getBytes();
			// Before initialize has run, queueManager is null and the line is dropped.
			if (null != queueManager) {
				queueManager.addLog(tempByte);
			}
		}

	}

	public synchronized void flushQueue(boolean clearQueue) {

		// Skipped when the flag is off or before initialize has created an executor.
		if (isIqiyiLogOpen && mQueueExcutor != null) {

			mQueueExcutor.flushQueueLogToFile(2, false);

		}

	}

	public synchronized String getIqiyiLog() {

		StringBuffer sb = new StringBuffer();

		String iqiyiLogRecordreport;

		if (isIqiyiLogOpen) {

			iqiyiLogRecordreport = mQueueExcutor
					.getLogString(2, false);

		} else {

			// With the flag off a placeholder text fills the space between the banners.
			iqiyiLogRecordreport = " iqiyiLogRecordreport is not open";

		}

		sb.append(
				"*************************Iqiyi Log Begin*************************\n")
				.append(iqiyiLogRecordreport)
				.append("*************************Iqiyi Log End*************************\n\n");

		return sb.toString();
	}

}
