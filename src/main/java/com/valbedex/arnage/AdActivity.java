/*
 * Full-screen host activity that builds an AdView from the launch extras and makes that view the
 * stub for every intercepted callback. It forwards the view's ready, message and completion events
 * to the benchmark, ends the activity with a result on completion, and fails the activity on
 * errors.
 */
package com.valbedex.arnage;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valbedex.arnage.common.ActivityStub;
import com.valbedex.arnage.common.IAdView;

public class AdActivity extends AbstractActivity
{
	protected AdView	mAdView;

	@Override
	protected ActivityStub getActivityStub()
	{
		// Null until onCreate assigns the view, so callbacks that arrive before then fall straight
		// through to the platform.
		return mAdView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			Bundle varConfig = getConfig();

			mAdView = new AdView(this);
			// The listeners are attached first, so they are already in place when init runs.
			mAdView.setOnErrorListener(new IAdView.OnErrorListener()
			{
				@Override
				public void onError(int code, String data)
				{
					onFatalError(data);
				}
			});
			mAdView.setOnReadyListener(new IAdView.OnReadyListener()
			{
				@Override
				public void onReady()
				{
					fireBenchEvent("onReady");
				}
			});
			mAdView.setOnCompleteListener(new IAdView.OnCompleteListener()
			{
				@Override
				public void onComplete()
				{
					fireBenchEvent("onComplete");
					onFinish();
				}
			});
			mAdView.setOnMessageListener(new IAdView.OnMessageListener()
			{
				@Override
				public void onMessage(String type, Object data)
				{
					fireBenchEvent(type);
				}
			});
			mAdView.setBackgroundColor(Color.TRANSPARENT);
			mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0));

			// The launch extras bundle is changed in place, and these two flags are added to
			// whatever the launcher passed.
			varConfig.putBoolean("autoPlay", true);
			varConfig.putBoolean("activityOwner", true);

			mAdView.init(this, varConfig);

			setContentView(mAdView);
		}
		catch (Throwable varThrowable)
		{
			onFatalError(varThrowable.getMessage());
		}
	}
}
