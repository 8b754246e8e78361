// Stand-in for the Presage ad SDK's web service client (ad service, not served by any registry):
// there is no Presage server here; it keeps what the server actions give it.
package io.presage.utils.ws;

import android.content.Context;

import io.presage.Presage;
import io.presage.filters.Filter2;

import java.util.ArrayList;
import java.util.List;

public class WebService {

    private List<Filter2> filters = new ArrayList<Filter2>();
    private long timestampOffset;
    private boolean killed;

    public void setFilters(List<Filter2> filters) {
        this.filters = filters;
    }

    public void setTimestampOffset(long timestampOffset) {
        this.timestampOffset = timestampOffset;
    }

    public void applyKillSwitch() {
        Context context = Presage.getInstance().getContext();
        killed = context.getSharedPreferences("presage", 0).getBoolean("kill_sdk", false);
    }
}
