/*
 * Builds the queue that log producers and executors share: CIRCULAR gives a CircularFifoQueue
 * capped at circleLogMaxsize entries, LINKED an unbounded LinkedBlockingQueue, and any other type
 * leaves it null.
 */
package com.velreren.report.sdk.log.excutor.queue;

import android.util.Log;

import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.excutor.queue.circular.CircularFifoQueue;

import java.util.concurrent.LinkedBlockingQueue;

/** 日志缓存工厂类 */

public class QueueManager<E> {

	private static final String TAG = "LogRecord/QueueFactory";

	private LinkedBlockingQueue<E> mLinkedBlockingQueue;

	public QueueManager(LogManager.LOGQUEUETYPE iqiyilogqueuetype, int circleLogMaxsize) {

		Log.v(TAG, "QueueManage , iqiyilogqueuetype = " + iqiyilogqueuetype);

		switch (iqiyilogqueuetype) {

		case CIRCULAR:

			mLinkedBlockingQueue = new CircularFifoQueue<E>(circleLogMaxsize);

			break;

		case LINKED:

			mLinkedBlockingQueue = new LinkedBlockingQueue<E>();

			break;

		default:

			break;
		}

	}

	public LinkedBlockingQueue<E> getLinkedBlockingQueue() {

		return this.mLinkedBlockingQueue;
	}

	public void addLog(E element) {

		// A null queue from an unmatched type is logged and the element dropped rather than
		// thrown.
		if (mLinkedBlockingQueue == null) {

			Log.v(TAG, "mLinkedBlockingQueue is null");

		}

		else {

			try {

				// Neither queue type blocks here: the unbounded one has room, and the circular one
				// evicts its oldest entries first.
				mLinkedBlockingQueue.put(element);

			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}
	}

	public void clearQueue() {

		if (mLinkedBlockingQueue == null) {

			Log.v(TAG, "mLinkedBlockingQueue is null");

		} else {
			mLinkedBlockingQueue.clear();

		}
	}
}
