// Part of the Telbevio ad SDK stand-in (ad network SDK, not served by any registry): asks the
// local stand-in ad server (system property mng.adserver, set by the app from its settings) for
// the campaign of a placement and reads it with the SDK's own RequestGeneralAd. No server, no
// campaign or an unreadable answer is "no ad" (null). Answers come on the main thread.
package com.telbevio.sdk.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telbevio.sdk.android.mraid.HttpClientFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public final class StandInAds {

    public interface Callback {
        void onAnswer(AdResponse response);
    }

    private StandInAds() {
    }

    public static void fetch(final String placementId, final String type, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdResponse answer = null;
                String server = System.getProperty("mng.adserver");
                if (server != null && placementId != null) {
                    try {
                        String url = Uri.parse(server).buildUpon().appendQueryParameter("s", placementId).build().toString();
                        HttpResponse response = HttpClientFactory.create().execute(new HttpGet(url));
                        RequestGeneralAd request = new RequestGeneralAd();
                        request.requestedType = type;
                        answer = request.parse(response.getEntity().getContent(), response.getAllHeaders(), false);
                    } catch (Exception e) {
                        Log.d("no campaign: " + e);
                    }
                }
                final AdResponse result = answer != null && answer.getType() != 2 ? answer : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnswer(result);
                    }
                });
            }
        }).start();
    }
}
