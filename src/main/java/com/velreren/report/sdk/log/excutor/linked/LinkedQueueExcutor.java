/*
 * Drains the queue on a background thread and reads the logs back from a file. init must run
 * first: it sets the Context and starts a LogAddRunnable with log type 2 on a single-thread
 * executor, which moves each queued entry into the shared LogQueueCache. Reading flushes that
 * cache and then loads the type-2 log file.
 */
package com.velreren.report.sdk.log.excutor.linked;

import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.excutor.IQueueExcutor;
import com.velreren.report.sdk.log.excutor.cache.LogQueueCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LinkedQueueExcutor<E> implements IQueueExcutor {

	private static final String TAG = "LogRecord/"
			+ LinkedQueueExcutor.class.getSimpleName();

	private LinkedBlockingQueue<E> mLinkedBlockingQueue;

	private LogQueueCache<E> mLogQueueCache;

	private Runnable runnable;

	private ExecutorService singleThreadPool;

	private Context mContext;

	public LinkedQueueExcutor(LinkedBlockingQueue<E> linkedBlockingQueue,
			LogQueueCache<E> logQueueCache) {

		this.mLinkedBlockingQueue = linkedBlockingQueue;
		this.mLogQueueCache = logQueueCache;

		singleThreadPool = Executors.newSingleThreadExecutor();

	}

	@Override
	public void init() {
		runnable = new LogAddRunnable<E>(mLinkedBlockingQueue, mLogQueueCache,
				2);
		mContext = LogManager.getInstance().getContext();

		Log.v(TAG, "LinkedQueueExcutor init()");

		singleThreadPool.execute(runnable);

	}

	@Override
	public void flushQueueLogToFile(int LogType, boolean clearQueue) {

		// The queue is already drained by the background thread, so only the cache is flushed and
		// clearQueue has no effect.
		mLogQueueCache.flushLogBuffer(LogType);

	}

	@Override
	public String getLogString(int LogType, boolean clearQueue) {
		// 先写入本地日志

		flushQueueLogToFile(LogType, clearQueue);

		String iqiyiLogRecordreport = "";

		File file = FileHelper.getLogFile(mContext, 2);

		// A missing file yields an empty string; the read is capped by the upload size from
		// LogRecordSetting.
		if (file != null && file.exists()) {

			iqiyiLogRecordreport = FileHelper.getAssignFile(file,
					LogRecordSetting.getUploadIqiyiRecordMaxSize(mContext),
					1);
		}

		return iqiyiLogRecordreport;

	}

}
