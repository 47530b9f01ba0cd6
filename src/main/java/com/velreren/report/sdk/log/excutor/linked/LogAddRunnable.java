/*
 * Consumer loop that takes each queued element, turns it into a string and appends it to
 * LogQueueCache under a fixed log type, repeating until the thread is interrupted.
 */
package com.velreren.report.sdk.log.excutor.linked;

import com.velreren.report.sdk.log.excutor.cache.LogQueueCache;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志添加线程
 * 
 * @param <E>
 */
public class LogAddRunnable<E> implements Runnable {

	private LinkedBlockingQueue<E> mLinkedBlockingQueue;

	private LogQueueCache<E> mLogQueueCache;

	private int logType;

	public LogAddRunnable(LinkedBlockingQueue<E> mLinkedBlockingQueue,
			LogQueueCache<E> logQueueCache, int Type) {

		this.mLinkedBlockingQueue = mLinkedBlockingQueue;
		this.mLogQueueCache = logQueueCache;
		this.logType = Type;
	}

	@Override
	public void run() {

		byte[] teByte;

		String logLine = "";

		String message = "LinkedBlockingQueue peek is not byte[]";

		byte[] errorByte = message.getBytes();

		try {
			while (true) {

				// take() blocks until a log entry is available
				E element = mLinkedBlockingQueue.take();

				// A non-byte[] element is replaced by a fixed error message, so every taken
				// element still yields one buffered line.
				if (element instanceof byte[])

					teByte = (byte[]) element;

				else
					teByte = errorByte;

				logLine = new String(teByte);

				mLogQueueCache.takeLogToBuffer(logLine, logType);

			}

		} catch (InterruptedException e) {

			// Interruption is the only exit; the runnable then returns.
			e.printStackTrace();

		}

	}

}
