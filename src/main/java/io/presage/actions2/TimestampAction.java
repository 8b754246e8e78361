/*
 * Measures how far the local clock is from a server time string stored under its key, in whole
 * seconds. The offset goes to the web service and is saved as "timestampOffset" in the "presage"
 * preferences. A time that cannot be parsed changes nothing.
 */
package io.presage.actions2;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import io.presage.Presage;
import io.presage.utils.ws.WebService;
import io.presage.utils.ws.request.ActionRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampAction extends BaseAction implements Action2 {
    private WebService webService;

    public TimestampAction(String key) {
        super(key);
        this.webService = Presage.getInstance().getWS();
    }

    public final void execute(ActionRequest actionRequest) {
        long offsetSeconds;
        // toString is called on the stored value, so a missing entry throws a
        // NullPointerException.
        String serverTime = getParams().get(getKey()).toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            // On a parse failure the stack trace is printed and date stays null, so the method
            // returns before touching the web service or the preferences.
            date = simpleDateFormat.parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // offset in seconds between the local clock and the given server time
        if (date != null) {
            // The offset is positive when the local clock is ahead: 90500 ms ahead gives 90500 /
            // 1000 = 90, because long division drops the fraction, and 90500 ms behind gives -90.
            offsetSeconds = (new Date().getTime() - date.getTime()) / 1000;
        } else {
            return;
        }
        this.webService.setTimestampOffset(offsetSeconds);
        Editor edit = Presage.getInstance().getContext().getSharedPreferences("presage", Context.MODE_PRIVATE).edit();
        edit.putLong("timestampOffset", offsetSeconds);
        edit.commit();
    }
}
