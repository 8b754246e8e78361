package io.presage.lifecycle.foreground;

import android.app.Activity;

/**
 * A OnEnterListener implemented by a LifecycleHandler
 *
 */
final class EnterListenerAdapter implements ForegroundTracker.OnEnterListener {

	/**
	 * The LifecycleHandler
	 */
	final ForegroundHandler handler;

	/**
	 * @param handler
	 *            The LifecycleHandler to notify.
	 */
	EnterListenerAdapter(ForegroundHandler handler) {
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see io.presage.lifecycle.foreground.ForegroundTracker.OnEnterListener#onEnter(android.app.Activity)
	 */
	@Override
	public final void onEnter(Activity activity) {
		ForegroundHandler.logger.info(String.format("onEnter %s",
				activity.getClass().getName()));
		if (this.handler.listener != null) {
			this.handler.listener.onForeground();
		}
		
	}

}
