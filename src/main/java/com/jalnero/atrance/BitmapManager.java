package com.jalnero.atrance;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Keeps a ThreadState per decoding thread, so that the decoding of given threads can be
 * cancelled.
 */
final class BitmapManager {

	/**
	 * Threads whose decoding is cancelled together; threads leave it when they end.
	 */
	static class ThreadSet implements Iterable<Thread> {
		private final WeakHashMap<Thread, Object> threads = new WeakHashMap<Thread, Object>();

		public Iterator<Thread> iterator() {
			return threads.keySet().iterator();
		}
	}

	private static BitmapManager manager;
	private final WeakHashMap<Thread, ThreadState> threadStates = new WeakHashMap<Thread, ThreadState>();

	private BitmapManager() {
	}

	static synchronized BitmapManager instance() {
		if (manager == null) {
			manager = new BitmapManager();
		}
		return manager;
	}

	synchronized void cancelThreadDecoding(ThreadSet threads) {
		for (Thread thread : threads) {
			ThreadState state = threadStates.get(thread);
			if (state == null) {
				state = new ThreadState();
				threadStates.put(thread, state);
			}
			state.state = Consent.CANCEL;
			if (state.options != null) {
				state.options.requestCancelDecode();
			}
		}
	}
}
