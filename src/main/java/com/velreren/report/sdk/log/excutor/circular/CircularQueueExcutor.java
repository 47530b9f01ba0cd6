/*
 * Copies queued byte[] log entries into the shared LogQueueCache or into a returned string,
 * decoding each with the platform default charset. Nothing runs in the background: work happens
 * only when flushQueueLogToFile or getLogString is called. With clearQueue false the queue is
 * walked by iterator and kept; with true each entry is taken and removed.
 */
package com.velreren.report.sdk.log.excutor.circular;

import android.util.Log;

import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.excutor.IQueueExcutor;
import com.velreren.report.sdk.log.excutor.cache.LogQueueCache;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class CircularQueueExcutor<E> implements IQueueExcutor {

	private static final String TAG = "LogRecord/"
			+ CircularQueueExcutor.class.getSimpleName();

	private LinkedBlockingQueue<E> mLinkedBlockingQueue;

	private LogQueueCache<E> mLogQueueCache;

	public CircularQueueExcutor(LinkedBlockingQueue<E> linkedBlockingQueue,
			LogQueueCache<E> logQueueCache) {
		this.mLinkedBlockingQueue = linkedBlockingQueue;
		this.mLogQueueCache = logQueueCache;
	}

	@Override
	public void init() {

		Log.v(TAG, "CircularQueueExcutor init()");

	}

	@Override
	public void flushQueueLogToFile(int LogType, boolean clearQueue) {

		Log.v(TAG, "flushQueueLogToFile LogType = " + LogType);

		try {

			if (mLinkedBlockingQueue.size() <= 0) {

				Log.v(TAG, "BlockingQueue size is zero");

			}

			else {

				Log.v(TAG, "BlockingQueue size is = "
						+ mLinkedBlockingQueue.size());

				byte[] teByte;

				String logLine = "";

				// Iterating leaves the queue intact; an element that is not a byte[] leaves
				// logLine as it was, so the previous text (empty at first) is buffered again.
				if (!clearQueue) {
					Iterator<E> mIterator = mLinkedBlockingQueue.iterator();

					while (mIterator.hasNext()) {

						Object object = mIterator.next();

						if (object instanceof byte[]) {
							teByte = (byte[]) object;
							logLine = new String(teByte);
						}

						mLogQueueCache.takeLogToBuffer(logLine, LogType);
					}

				} else {

					while (mLinkedBlockingQueue.size() > 0) {

						if (mLinkedBlockingQueue.peek() instanceof byte[]) {

							teByte = (byte[]) mLinkedBlockingQueue.take();

							logLine = new String(teByte);

						}
						mLogQueueCache.takeLogToBuffer(logLine, LogType);
					}

				}

			}

			Log.v(TAG, "flushQueueLogToFile size = "
					+ mLinkedBlockingQueue.size());

			// Runs even when the queue was empty, so text below the cache's 10240-character
			// threshold still reaches the file.
			mLogQueueCache.flushLogBuffer(LogType);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getLogString(int LogType, boolean clearQueue) {

		// Returned only if an exception is thrown before a result is assigned.
		String logcatReport = " Log file is not exist";

		try {

			if (mLinkedBlockingQueue.size() > 0) {

				StringBuffer sb = new StringBuffer();

				byte[] teByte;

				String logLine = "";
				if (!clearQueue) {
					Iterator<E> mIterator = mLinkedBlockingQueue.iterator();

					while (mIterator.hasNext()) {

						Object object = mIterator.next();

						if (object instanceof byte[]) {
							teByte = (byte[]) object;
							logLine = new String(teByte);

						}
						sb.append(logLine).append("\n");

					}

				} else {

					while (mLinkedBlockingQueue.size() > 0) {

						if (mLinkedBlockingQueue.peek() instanceof byte[]) {

							teByte = (byte[]) mLinkedBlockingQueue.take();

							logLine = new String(teByte);
						}

						sb.append(logLine).append("\n");
					}

				}
				logcatReport = sb.toString();
			} else {

				// An empty queue falls back to the logcat buffer kept by LogManager instead of an
				// empty string.
				logcatReport = LogManager.getInstance().getLogcatBuffer();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return logcatReport;
	}

}
