package io.presage.lifecycle;

import android.app.Activity;

public interface LifecycleListener {

	/**
	 * Called when the application comes to the foreground.
	 */
	public void onForeground();

	public void onActivityEnter(Activity activity);

}
