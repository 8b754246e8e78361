/*
 * Base activity that lets a subclass-supplied ActivityStub intercept lifecycle, menu, key,
 * activity-result and new-intent callbacks before the platform default runs. It also records named
 * benchmark events when it is launched with a true "benchmark" extra. Each override fetches the
 * stub anew. The superclass method runs only when there is no stub or the stub returns true;
 * otherwise the boolean callbacks return false. onFinish and onFatalError end the activity with
 * RESULT_OK or RESULT_CANCELED and a result extra.
 */
package com.valbedex.arnage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.valbedex.arnage.common.ActivityStub;
import com.valbedex.arnage.common.Benchmark;

public abstract class AbstractActivity extends Activity
{
	/**
	 * Stays null unless onCreate found the benchmark extra, and while it is null fireBenchEvent
	 * does nothing.
	 */
	private Benchmark	mBenchmark;

	protected void fireBenchEvent(String varEvent)
	{
		if (mBenchmark != null)
		{
			mBenchmark.recEvent(varEvent);
		}
	}

	protected abstract ActivityStub getActivityStub();

	protected Bundle getConfig()
	{
		return getIntent().getExtras();
	}

	protected void initBenchmark()
	{
		mBenchmark = Benchmark.getInstance();
		mBenchmark.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ActivityStub varStub = getActivityStub();
		// Short-circuit: the stub is consulted only when present, and a stub result of true means
		// the platform handling should still run.
		if ((varStub == null) || (varStub.onActivityResultStub(requestCode, resultCode, data)))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onBackPressed()))
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing extra counts as false, so benchmarking has to be switched on for each launch.
		if (getIntent().getBooleanExtra("benchmark", false))
		{
			initBenchmark();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onCreateOptionsMenu(menu)))
		{
			return super.onCreateOptionsMenu(menu);
		}
		// The stub returned false, so the menu is reported as not to be shown.
		return false;
	}

	@Override
	public void onDestroy()
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onDestroy()))
		{
			super.onDestroy();
		}
	}

	protected void onFatalError(String varReason)
	{
		fireBenchEvent("onFatalError");
		Intent varIntent = new Intent();
		varIntent.putExtra("reason", varReason);
		// Callers receive the failure text under "reason"; it may be null when it came from an
		// exception without a message.
		setResult(RESULT_CANCELED, varIntent);
		finish();
	}

	protected void onFinish()
	{
		fireBenchEvent("onFinish");
		Intent varIntent = new Intent();
		// Reads the shared Benchmark instance directly rather than mBenchmark, so the "data" extra
		// carries its text even when this launch did not enable benchmarking.
		varIntent.putExtra("data", Benchmark.getInstance().toString());
		setResult(RESULT_OK, varIntent);
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onKeyUp(keyCode, event)))
		{
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onNewIntent(intent)))
		{
			super.onNewIntent(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onOptionsItemSelected(item)))
		{
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public void onPause()
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onPause()))
		{
			super.onPause();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onPrepareOptionsMenu(menu)))
		{
			return super.onPrepareOptionsMenu(menu);
		}
		return false;
	}

	@Override
	public void onResume()
	{
		ActivityStub varStub = getActivityStub();
		if ((varStub == null) || (varStub.onResume()))
		{
			super.onResume();
		}
	}
}
