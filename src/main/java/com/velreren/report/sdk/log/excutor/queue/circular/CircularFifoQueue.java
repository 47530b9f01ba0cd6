/*
 * Bounded FIFO that makes room on put by discarding the oldest entries.
 */
package com.velreren.report.sdk.log.excutor.queue.circular;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 实现循环队列
 */
public class CircularFifoQueue<E> extends LinkedBlockingQueue<E> {

	private static final long serialVersionUID = 3509676995248649018L;

	private int maxSize;

	public CircularFifoQueue(int size) {

		maxSize = size;
	}

	@Override
	public void put(E e) {

		try {
			// LinkedBlockingQueue满时处理机制

			while (this.size() >= maxSize) {

				// With maxSize 7000 and 7000 queued, one poll drops the head and the put leaves
				// size at 7000.
				this.poll();

			}
			super.put(e);

		} catch (InterruptedException exception) {

			exception.printStackTrace();
		}

	}

}
