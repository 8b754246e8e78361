// Part of the Google Mobile Ads stand-in (not served by any registry): asks the local stand-in ad
// server (system property mng.adserver, which the app sets from its settings) for an ad under the
// ad unit id. No server set, no ad or an error is a "no fill". Answers come on the main thread.
package com.google.android.gms.ads.doubleclick;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class StandInAdServer {

    interface Callback {
        void onAd(String html);

        void onError(int errorCode);
    }

    private StandInAdServer() {
    }

    static void fetch(final String adUnitId, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = null;
                String server = System.getProperty("mng.adserver");
                if (server != null && adUnitId != null) {
                    try {
                        String url = Uri.parse(server).buildUpon().appendQueryParameter("s", adUnitId).build().toString();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                        connection.disconnect();
                        JSONObject ad = new JSONObject(body.toString("UTF-8"));
                        if (!ad.has("error")) {
                            html = ad.optString("content", null);
                        }
                    } catch (Exception e) {
                        html = null;
                    }
                }
                final String answer = html;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.onAd(answer);
                        } else {
                            callback.onError(AdRequest.ERROR_CODE_NO_FILL);
                        }
                    }
                });
            }
        }).start();
    }
}
