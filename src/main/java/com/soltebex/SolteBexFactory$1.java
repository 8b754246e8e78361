/*
 * Background task that fetches the dispatcher configuration from the init web service and applies
 * it to SolteBexFactory. The request sends the stored expiry value and the advertising id as
 * headers. A non-empty 200 response is saved to shared preferences along with its expiry,
 * placements and the app id, then applied before initialization is marked finished. Any other
 * response, and any exception, falls back to the stored dispatcher.
 */
package com.soltebex;

import android.content.Context;

import com.soltebex.global.MNGConstants;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGResponseObject;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.MNGWebClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

final class SolteBexFactory$1 implements Runnable
{
    final Context context;
    final MNGSharedPreferences sharedPreferences;

    SolteBexFactory$1(MNGSharedPreferences sharedPreferences, Context context)
    {
        this.sharedPreferences = sharedPreferences;
        this.context = context;
    }

    public void run()
    {
        try
        {
            MNGResponseObject response;
            MNGDebugLog.d(SolteBexFactory.getTag(), "Request new dispatcher form server");
            HashMap headers = new HashMap();
            headers.put("Expires", sharedPreferences.getExpiresDate());
            headers.put("android-id", MNGUtils.getAdvertisingId(context));
            response = MNGWebClient.executeHttpGet(MNGConstants.WebService.initUrl(SolteBexFactory.getAppId()), headers);
            // A null body, an empty body or any status other than 200 all count as failure.
            if(response.getResponseBody() == null || response.getResponseBody().equals("") || response.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                MNGDebugLog.e(SolteBexFactory.getTag(), "Server failed to return dispatcher");
                SolteBexFactory.useStoredDispatcher();
                return;
            }
            MNGDebugLog.d(SolteBexFactory.getTag(), "Reset parameter succeeded with app id : " + SolteBexFactory.getAppId());
            String dispatcher = response.getResponseBody();
            // The body is saved, and placements are stored, before applySettings runs, so the new
            // dispatcher is already in preferences when settings are applied.
            sharedPreferences.setDispatcher(response.getResponseBody());
            sharedPreferences.setExpiresDate(response.getExpires());
            SolteBexFactory.storePlacements(dispatcher, sharedPreferences);
            // The saved app id is only overwritten when the factory actually has one.
            if(SolteBexFactory.getAppId() != null)
            {
                sharedPreferences.setAppId(SolteBexFactory.getAppId());
            }
            SolteBexFactory.applySettings(dispatcher);
            SolteBexFactory.finishInitializing();
            return;
        }
        catch(IOException ioexception)
        {
            SolteBexFactory.useStoredDispatcher();
            return;
        }
        catch(Exception exception)
        {
            // Catches every other exception thrown during the request or while applying the
            // response, so the task never ends without either finishing with new settings or
            // falling back to the stored dispatcher.
            SolteBexFactory.useStoredDispatcher();
            return;
        }
    }
}
