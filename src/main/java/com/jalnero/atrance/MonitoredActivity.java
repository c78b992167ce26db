package com.jalnero.atrance;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity that tells its listeners when it starts, stops and is destroyed.
 */
public class MonitoredActivity extends Activity {

	/**
	 * Hears the activity's lifecycle; each method does nothing unless overridden.
	 */
	public static class LifeCycleAdapter {
		public void onActivityDestroyed(MonitoredActivity activity) {
		}

		public void onActivityStarted(MonitoredActivity activity) {
		}

		public void onActivityStopped(MonitoredActivity activity) {
		}
	}

	private final ArrayList<LifeCycleAdapter> listeners = new ArrayList<LifeCycleAdapter>();

	public void addLifeCycleListener(LifeCycleAdapter listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLifeCycleListener(LifeCycleAdapter listener) {
		listeners.remove(listener);
	}

	// Each walk goes over a copy, since a listener may remove itself when told.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityStopped(this);
		}
	}
}
