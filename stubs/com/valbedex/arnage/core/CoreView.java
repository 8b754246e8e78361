// Part of the stand-in for the "arnage" ad core library (not served by any registry): the activity
// callbacks that its ad view and its video are handed. They answer true: not consumed.
package com.valbedex.arnage.core;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

public abstract class CoreView extends FrameLayout {

    CoreView(Context context) {
        super(context);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onDestroy() {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    public boolean onNewIntent(Intent intent) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public boolean onPause() {
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onResume() {
        return true;
    }
}
