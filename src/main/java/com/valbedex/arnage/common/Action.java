package com.valbedex.arnage.common;

import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This base class takes care of timeouts and running blocking work.
 * It provides several callbacks that will be invoked through the handler
 * of the thread that created the action and that can be implemented by
 * deriving classes. <code>onComplete</code> will be invoked when the work
 * completed successfully. <code>onError(Throwable)</code> will be invoked
 * when the work fails, times out or the <code>abort</code> function was
 * called before. Results can be passed either by implementing those
 * callbacks and doing the actual work there or through fields of the
 * implementing class. However, it should be ensured that the later ones
 * get set in a thread safe manner.
 */
public abstract class Action implements Runnable{

	private static final String TAG = "Arnage.Action";

	private Handler mHandler;

	private boolean mAborted = false;
	private boolean mFinished = false;
	private int mTimeoutDelay;
	private Timer mLoadingTimeout = null;

	/**
	 * A zero or negative delay creates no timer, so the action never times out. The Handler binds
	 * to the constructing thread's Looper, so that thread needs one, and all callbacks run there.
	 */
	public Action(int timeoutDelay) {
		if (timeoutDelay > 0)
			mLoadingTimeout = new Timer();

		mHandler = new Handler();

		mTimeoutDelay = timeoutDelay;
	}

	/**
	 * The block to execute. Used for doing the actual work.
	 *
	 * @throws Exception
	 * 		Generic error indicating that the execution failed. Used when
	 * 		neither the timeout nor the abort was the cause.
	 */
	public abstract void execute() throws Exception;

	protected abstract void onComplete();

	protected abstract void onError(Throwable t);


	/**
	 * Aborts a running request. Specifically does nothing if the request
	 * is already in a complete or error state.
	 */
	public void abort() {
		// Setting mAborted first makes postComplete drop any later success. postError does not
		// check mAborted, so the abort is still reported through onError.
		synchronized (this) {
			try {
				mAborted = true;
				throw new Exception("Action aborted by user.");
			} catch (Throwable t) {
				postError(t);
			}
		}
	}

	protected void postComplete() {
		synchronized (this) {
			if (!mFinished && !mAborted) {

				if (mLoadingTimeout != null)
					mLoadingTimeout.cancel();

				// The state is checked again when the runnable runs. An abort, error or timeout
				// may have been posted in between, and whichever runnable runs first sets
				// mFinished.
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						if (mFinished || mAborted)
							return;

						mFinished = true;
						onComplete();
					}
				});
			}
		}
	}

	protected void postError(final Throwable t) {
		synchronized (this) {
			if (!mFinished) {

				if (mLoadingTimeout != null)
					mLoadingTimeout.cancel();

				mHandler.post(new Runnable() {
					@Override
					public void run() {

						// Only the first posted result is delivered. Later error or completion
						// runnables return here without calling back.
						if (mFinished)
							return;

						mFinished = true;
						onError(t);
					}
				});
			}
		}
	}

	public void run() {
		try {
			if (mLoadingTimeout != null) {

				// The timer is scheduled before execute, so the delay counts from the start of the
				// work. For example, a delay of 5000 fires 5 s later even while execute still
				// blocks.
				mLoadingTimeout.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							// With the field cleared, later postComplete or postError calls skip
							// cancelling this timer, so it is cancelled here first.
							mLoadingTimeout.cancel();
							mLoadingTimeout = null;
							throw new Exception("Action timeout.");
						} catch (Throwable t) {
							postError(t);
						}
					}
				},mTimeoutDelay);
			}

			// execute blocks the thread that called run.
			execute();

			postComplete();
		}
		catch (Throwable t) {
			// Any Throwable, whether from execute or from scheduling, ends up in onError.
			Log.w(TAG, "Action execution failed.", t);
			postError(t);
		}
	}
}
