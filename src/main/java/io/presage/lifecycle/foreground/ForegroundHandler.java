/*
 * Tells a LifecycleListener when the application is in the foreground. start() first asks
 * ActivityManager whether a process of this package is already foreground, and if so calls
 * onForeground at once. It then hooks a ForegroundTracker into the application's activity
 * callbacks, and the tracker's enter adapter calls onForeground on later entries. It also
 * registers a receiver for the close-system-dialogs broadcast.
 */
package io.presage.lifecycle.foreground;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import io.presage.lifecycle.LifecycleHandler;
import io.presage.lifecycle.LifecycleListener;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reports to its listener when the application comes to the foreground.
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ForegroundHandler extends LifecycleHandler {

	/**
	 * Package-visible so that EnterListenerAdapter can log through it.
	 */
	static Logger logger = Logger.getLogger(ForegroundHandler.class);

	private Application application;

	ForegroundTracker activityTracker;

	private BroadcastReceiver closeDialogReceiver;

	public ForegroundHandler(Application application, LifecycleListener listener) {
		super(listener);
		this.application = application;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see io.presage.lifecycle.LifecycleHandler#start()
	 */
	@Override
	public final void start() {
		// Starts as true, so a null process list, or no matching process with foreground
		// importance, means no immediate onForeground call.
		boolean appIsInBackground = true;
		activityTracker = new ForegroundTracker();
		ActivityManager activityManager = (ActivityManager) application
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager
				.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo processInfo : processes) {
				// Uses contains, not equals, so a package named com.example.app also matches a
				// secondary process named com.example.app:remote.
				if (processInfo.processName.contains(application
						.getPackageName())) {
					if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						appIsInBackground = false;
						break;
					}
				}
			}
		}
		if (!appIsInBackground && listener != null) {
			listener.onForeground();
		}
		// The listeners are set before the tracker is registered, so its first callback already
		// sees them. The tracker's started list begins empty, so activities started before start()
		// are not counted in it.
		activityTracker.setEnterListener(new EnterListenerAdapter(this));
		activityTracker.setExitListener(new ExitListenerAdapter(this));
		closeDialogReceiver = new CloseSystemDialogsReceiver(this);
		application.registerActivityLifecycleCallbacks(activityTracker);
		application.registerReceiver(closeDialogReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

}
