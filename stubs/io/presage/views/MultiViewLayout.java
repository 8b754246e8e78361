// Stand-in for the Presage ad SDK's multi-webview layout (ad service, not served by any
// registry): holds the zone web views and reports the back key.
package io.presage.views;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class MultiViewLayout extends FrameLayout {

    public interface BackPressedListener {
        void onBackPressed();
    }

    private final Set<ZoneWebView> zones = new LinkedHashSet<ZoneWebView>();
    private BackPressedListener backPressedListener;

    public MultiViewLayout(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void addZone(ZoneWebView zone) {
        zones.add(zone);
        addView(zone);
    }

    public Set<ZoneWebView> getZones() {
        return zones;
    }

    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backPressedListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backPressedListener.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
