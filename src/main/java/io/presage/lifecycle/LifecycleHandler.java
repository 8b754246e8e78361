package io.presage.lifecycle;

/**
 * Base class for handlers that report application lifecycle changes to a
 * {@link LifecycleListener}.
 */
public abstract class LifecycleHandler {

	public LifecycleListener listener;

	public LifecycleHandler(LifecycleListener listener) {
		this.listener = listener;
	}

	public abstract void start();
	
}
