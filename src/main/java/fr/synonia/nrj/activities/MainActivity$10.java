/*
 * Drives the live banner's marquee. When the animation this listener is attached to starts, the
 * banner layout becomes visible and the marquee text is placed one screen width to the right. When
 * that animation ends, a second animation scrolls the text to one screen width past the left edge.
 * After that scroll finishes, the activity marks the marquee as idle and hides the banner.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;

import fr.synonia.nrj.R;

class MainActivity$10 extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Total travel is twice the screen width, e.g. on a 1080 px wide display from +1080 to
        // -1080. It runs at constant speed over live_marquee_duration milliseconds, after a 300 ms
        // delay.
        this.activity.liveMarquee.animate().translationX((float) (-size.x)).setStartDelay(300).setDuration((long) this.activity.getResources().getInteger(R.integer.live_marquee_duration)).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs only once the scroll has finished: the animating flag is cleared first,
                // then the banner hide is started.
                MainActivity.setMarqueeAnimating(MainActivity$10.this.activity, false);
                MainActivity.hideLiveBanner(MainActivity$10.this.activity);
            }
        }).start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.liveBannerLayout.setVisibility(View.VISIBLE);
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Parking the text just past the right edge makes it enter from the right when
        // onAnimationEnd scrolls it left.
        this.activity.liveMarquee.setTranslationX((float) size.x);
    }
}
