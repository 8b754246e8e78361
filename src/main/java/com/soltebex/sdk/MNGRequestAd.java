/*
 * Turns the server's JSON body into an MNGAdResponse. A null body or a body with an error key
 * fails as no fill, and a body that is not a JSON object fails as an internal error wrapping the
 * cause. Missing keys fall back to the opt defaults, and the format, click type and ad type
 * strings are mapped to enums with a fallback for unknown values.
 */
package com.soltebex.sdk;

import com.soltebex.sdk.util.MNGAdClickType;
import com.soltebex.sdk.util.MNGAdClosePosition;
import com.soltebex.sdk.util.MNGAdFormat;
import com.soltebex.sdk.util.MNGAdType;
import com.soltebex.sdk.util.MNGDebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse the ad response sent by the server
 */
public class MNGRequestAd extends MNGRequest<MNGAdResponse> {

    private static final String TAG = MNGRequestAd.class.getSimpleName();

    @Override
    public MNGAdResponse parse(String content, MNGRequestBuilder mngRequestBuilder)
            throws MNGRequestException {
        if (content == null) {
            throw new MNGRequestException("No fill");
        }

        MNGDebugLog.d(TAG, "response body is : " + content);

        try {
            JSONObject mngResponse = new JSONObject(content);

            // Only the presence of the error key is checked; its value is never read.
            if (mngResponse.has("error")) {
                MNGDebugLog.d(TAG, "json response has json error");
                throw new MNGRequestException("No fill");
            }

            MNGAdResponse ad = new MNGAdResponse(mngRequestBuilder);

            // optInt yields 0 and optString yields an empty string for absent keys, so the values
            // passed here are 0 or empty rather than null.
            ad.setAdId(mngResponse.optInt("adid"));
            ad.setPublisherId(mngResponse.optString("publisherid"));
            ad.setUrlClick(mngResponse.optString("clickurl"), mngRequestBuilder);

            ad.setContentUrl(mngResponse.optString("contentUrl"), mngRequestBuilder);
            ad.setContent(mngResponse.optString("content"), mngRequestBuilder);
            ad.setUrlImpressions(mngResponse.optJSONArray("impurl"), mngRequestBuilder);
            ad.setBackground(mngResponse.optString("background"));

            ad.setMraid(mngResponse.optBoolean("mraid"));
            ad.setAutoclose(mngResponse.optInt("autoclose"));
            ad.setClosePosition(MNGAdClosePosition.getValueOf(mngResponse.optString("closePosition")));
            ad.setCloseAppearanceDelay(mngResponse.optInt("closeAppearanceDelay"));
            ad.setDuration(mngResponse.optInt("duration"));
            ad.setRefresh(mngResponse.optInt("refresh"));

            ad.setRefresh(mngResponse.optInt("refresh"));

            // Passing null as the fallback keeps absent native fields null rather than empty.
            ad.setTitle(mngResponse.optString("title", null));
            ad.setDescription(mngResponse.optString("description", null));
            ad.setCategory(mngResponse.optString("category", null));
            ad.setPrice(mngResponse.optString("price", null));
            ad.setCTAText(mngResponse.optString("cta", null));
            ad.setIconURL(mngResponse.optString("iconurl", null));
            ad.setScreenshotURLs(mngResponse.optJSONArray("screenshotUrls"));
            ad.setVideoURLs(mngResponse.optJSONArray("videoUrls"));
            ad.setUserRatingCount(mngResponse.optInt("userRatingCount", 0));
            ad.setAverageUserRating(mngResponse.optDouble("averageUserRating", 0.0));
            ad.setAutoplay(mngResponse.optInt("autoplay"));

            // A missing format counts as image through the default; vast sets only the VAST flag
            // and leaves the format as the response already had it; any other value, including an
            // empty one, becomes HTML.
            if (MNGAdFormat.IMAGE.getFormat().equals(mngResponse.optString("format", "image"))) {
                ad.setFormat(MNGAdFormat.IMAGE);
            } else if (MNGAdFormat.VAST.getFormat().equals(mngResponse.optString("format"))) {
                ad.setVast(true);
            } else
                ad.setFormat(MNGAdFormat.HTML);

            // Only an exact external click type selects EXTERNAL; absent or unknown values open in
            // app.
            if (MNGAdClickType.EXTERNAL.getType()
                    .equals(mngResponse.optString("clicktype"))) {
                ad.setClicktype(MNGAdClickType.EXTERNAL);
            } else
                ad.setClicktype(MNGAdClickType.INAPP);

            // Anything other than the banner or interstitial strings, including a missing type,
            // becomes NATIVE.
            if (MNGAdType.BANNER.getType().equals(mngResponse.optString("type")))
                ad.setType(MNGAdType.BANNER);
            else if (MNGAdType.INTERSTITIAL.getType().equals(mngResponse.optString("type")))
                ad.setType(MNGAdType.INTERSTITIAL);
            else
                ad.setType(MNGAdType.NATIVE);
            return ad;

        } catch (JSONException e) {
            MNGDebugLog.e(TAG, "internal error " + e.toString());
            throw new MNGRequestException("Internal error", e);
        }
    }

    @Override
    public MNGAdResponse parse() throws MNGRequestException {
        // With no body to parse, this overload always ends in the no fill exception.
        return parse(null, null);
    }
}
