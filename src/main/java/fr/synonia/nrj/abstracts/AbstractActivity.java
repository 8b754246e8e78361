/*
 * Base activity for the app's screens. It wraps the base context through Calligraphy. On each
 * pause and resume it writes a Crashlytics breadcrumb with the concrete class name. It then
 * reports to Facebook app events and to the application's tracker, but only for the hooks a
 * subclass turns on.
 */
package fr.synonia.nrj.abstracts;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

import fr.synonia.nrj.BaseApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AbstractActivity extends AppCompatActivity {

    /**
     * Both flags default to false, so a subclass must override them to get app-event or tracker
     * calls.
     */
    public boolean isTrackingEnabled() {
        return false;
    }

    public boolean isAppEventsEnabled() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Crashlytics.log(String.format("onPause Activity %s", this.getClass().getName()));
        if (this.isAppEventsEnabled()) {
            AppEventsLogger.deactivateApp(this);
        }
        if (this.isTrackingEnabled()) {
            try {
                BaseApplication.getTracker().onActivityPaused(this);
            } catch (IllegalStateException e) {
                // If the tracker throws IllegalStateException on pause, the exception goes to
                // Crashlytics instead of crashing; the resume call has no such guard.
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Crashlytics.log(String.format("onResume Activity %s", this.getClass().getName()));
        if (this.isAppEventsEnabled()) {
            AppEventsLogger.activateApp(this);
        }
        if (this.isTrackingEnabled()) {
            BaseApplication.getTracker().onActivityResumed(this);
        }
    }
}
