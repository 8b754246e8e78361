/*
 * Declares the activity life cycle, menu, key, new-intent and activity-result hooks an implementer
 * receives from its host activity; each hook returns a boolean whose meaning is left to
 * implementers and callers.
 */
package com.valbedex.arnage.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Activity life cycle and input callbacks forwarded to ad components.
 */
public interface ActivityStub {

  boolean onActivityResultStub(int requestCode, int resultCode, Intent data);

  boolean onBackPressed();

  boolean onCreateOptionsMenu(Menu menu);

  boolean onDestroy();

  boolean onKeyUp(int keyCode, KeyEvent event);

  boolean onNewIntent(Intent intent);

  boolean onOptionsItemSelected(MenuItem item);

  boolean onPause();

  boolean onPrepareOptionsMenu(Menu menu);

  boolean onResume();

}
