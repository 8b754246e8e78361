/*
 * Follows every activity of the application through the lifecycle callbacks it gets once
 * registered with an Application. It keeps the started activities in a list and the currently
 * resumed one in a field. When the list grows from empty to one entry and the keyguard is not
 * locked, it calls the enter listener. When a stop leaves the list empty, it calls the exit
 * listener. Either listener may be null, and then the event is only logged.
 */
package io.presage.lifecycle.foreground;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import io.presage.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Tracks started and resumed activities (API 14+).
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

	private static Logger logger = Logger.getLogger(ForegroundTracker.class);

	/**
	 * Grows in onActivityStarted and shrinks in onActivityStopped. Its size going from 0 to 1
	 * marks entering, and reaching 0 marks exit. Removal uses equals and drops one entry per stop.
	 */
	private List<Activity> startedActivities = new ArrayList<Activity>();

	/**
	 * Null whenever no tracked activity is between resume and pause.
	 */
	private Activity resumedActivity = null;

	private OnEnterListener enterListener;

	private OnExitListener exitListener;

	/**
	 * Returns null between a pause of the last resumed activity and the next resume.
	 */
	final Activity getResumedActivity() {
		return this.resumedActivity;
	}

	/**
	 *
	 * Notified when the first activity is started.
	 *
	 */
	public interface OnEnterListener {

		public void onEnter(Activity activity);

	}

	/**
	 *
	 * Notified when the last started activity is stopped.
	 *
	 */
	public interface OnExitListener {

		public void onExit();

	}

	public final void setEnterListener(OnEnterListener listener) {
		this.enterListener = listener;
	}

	public final void setExitListener(OnExitListener listener) {
		this.exitListener = listener;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityCreated(android
	 * .app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed(android
	 * .app.Activity)
	 */
	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityPaused(android
	 * .app.Activity)
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		logger.info(String.format("%s paused", activity.getClass().getName()));
		// Cleared only if the paused activity is the one last resumed, so a late pause of an older
		// activity does not erase a newer resume.
		if (activity.equals(resumedActivity)) {
			resumedActivity = null;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityResumed(android
	 * .app.Activity)
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		logger.info(String.format("%s resumed", activity.getClass().getName()));
		resumedActivity = activity;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivitySaveInstanceState
	 * (android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityStarted(android
	 * .app.Activity)
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		logger.info(String.format("%s started.", activity.getClass().getName()));
		startedActivities.add(activity);
		// Example: A starts (size 1, entering is reported), then B starts (size 2, nothing). Only
		// a start that finds the list empty can report entering.
		if (startedActivities.size() == 1) {
			// If the keyguard is locked at that first start, entering is not reported, and it
			// cannot be reported again until the list empties and another start brings the size
			// back to 1.
			if (!AndroidUtils.isKeyguardLocked(activity.getApplicationContext())
					&& enterListener != null) {
				enterListener.onEnter(activity);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.app.Application.ActivityLifecycleCallbacks#onActivityStopped(android
	 * .app.Activity)
	 */
	@Override
	public void onActivityStopped(Activity activity) {
		logger.info(String.format("%s stopped", activity.getClass().getName()));
		// remove leaves the list unchanged for an activity that is not in it. An already empty
		// list still leads to onExit, so exit is reported again for each such stop.
		startedActivities.remove(activity);
		if (startedActivities.isEmpty() && exitListener != null) {
			exitListener.onExit();
		}
	}

}
