package io.presage.lifecycle.foreground;

/**
 * A OnExitListener implemented by a LifecycleHandler
 *
 */
final class ExitListenerAdapter implements ForegroundTracker.OnExitListener {

	/**
	 * The LifecycleHandler
	 */
	final ForegroundHandler handler;

	/**
	 * @param handler
	 *            The LifecycleHandler to notify.
	 */
	ExitListenerAdapter(ForegroundHandler handler) {
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see io.presage.lifecycle.foreground.ForegroundTracker.OnExitListener#onExit()
	 */
	@Override
	public final void onExit() {
	}

}
