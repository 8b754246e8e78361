/*
 * Turns a JSON ad-server reply into an AdResponse. parse reads the whole stream into a string and
 * marks the response type 2 unless result is "YES". Otherwise it builds a TelbevioBanner from each
 * entry of the campaign object and files it by width in a banner or interstitial TreeMap. It then
 * picks the widest entry of requestedType that is no wider than the screen. It fills the response
 * from that entry's fields or, for MRAID entries, from the body fetched at its URL.
 * parseTestString runs the same parse over the stream given to the constructor.
 */
package com.telbevio.sdk.android;

import com.telbevio.sdk.android.mraid.HttpClientFactory;
import com.telbevio.sdk.android.mraid.Strings;

import java.io.InputStream;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestGeneralAd extends RequestAd<AdResponse> {
	private static final int RELOAD_AFTER_NO_AD = 20;

	@SuppressWarnings("unused")
	public RequestGeneralAd() {

	}

	@SuppressWarnings("unused")
	public RequestGeneralAd(InputStream is) {
		this.is = is;
		Log.d("Parse is null" + (this.is == null));
	}

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole stream as
	 * one token. An empty stream throws NoSuchElementException and yields "".
	 */
	private String convertStreamToString(java.io.InputStream is) {
		java.util.Scanner s;
		try {
			s = new java.util.Scanner(is).useDelimiter("\\A");
			return s.next();
		} catch (java.util.NoSuchElementException e) {
			return "";
		}
	}

	@Override
	AdResponse parse(InputStream input, Header[] headers, boolean isImageResponse) throws RequestException {

		AdResponse adResponse = new AdResponse();
		// Keyed by width, so a later entry of the same type and width replaces an earlier one.
		TreeMap<Integer, TelbevioBanner> mapbanner = new TreeMap<Integer, TelbevioBanner>();
		TreeMap<Integer, TelbevioBanner> mapinterstitial = new TreeMap<Integer, TelbevioBanner>();

		Iterator keylist;
		String convresult;
		try {
			convresult = convertStreamToString(input);
			JSONObject jObject = new JSONObject(convresult);

			// A missing result field throws JSONException, which is reported as a parse failure.
			if (jObject.getString("result").equals("YES") == false) {
				adResponse.setType(2);
			} else if (jObject.getString("result").equals("YES")) {
				JSONObject jObjectcampaign = jObject.getJSONObject("campaign");
				keylist = jObjectcampaign.keys();

				while (keylist.hasNext()) {
					String curkey = (String) keylist.next();
					// The key "_responsive" marks an entry responsive. Missing x_px or y_px read
					// as 0, while a missing target, html or type throws. The callbacks come from
					// the top-level object, so every entry shares them.
					TelbevioBanner rbanner = new TelbevioBanner(jObjectcampaign.getJSONObject(curkey).optInt("x_px"), jObjectcampaign.getJSONObject(curkey).optInt("y_px"), jObjectcampaign.getJSONObject(curkey).getString("target"), jObjectcampaign.getJSONObject(curkey).getString("html"), jObjectcampaign.getJSONObject(curkey).getString("type"), curkey.equals("_responsive"), jObjectcampaign.getJSONObject(curkey).optBoolean("mraid", false), jObject.optString("display_inform", null), jObject.optString("click_inform", null));
					// Entries whose type is neither banner nor interstitial are dropped.
					if (rbanner.type.equals("banner")) {
						mapbanner.put(new Integer(rbanner.w), rbanner);
					} else if (rbanner.type.equals("interstitial"))
						mapinterstitial.put(new Integer(rbanner.w), rbanner);
				}
			}

			TelbevioBanner rbanner = null;

			// pick the widest entry that still fits the screen width
			if ("banner".equals(requestedType)) {
				// Keys run in ascending order, so the last entry assigned before the first width
				// that exceeds the screen is the widest one that fits. For example, widths 320,
				// 468 and 728 on a 480-wide screen pick 468.
				for (Iterator<Integer> it = mapbanner.keySet().iterator(); it.hasNext();) {
					Integer key = it.next();
					if (key.intValue() > Util.getScreenWidth())
						break;
					rbanner = mapbanner.get(key);
				}
			} else if ("interstitial".equals(requestedType)) {
				for (Iterator<Integer> it = mapinterstitial.keySet().iterator(); it.hasNext();) {
					Integer key = it.next();
					if (key.intValue() > Util.getScreenWidth())
						break;
					rbanner = mapinterstitial.get(key);
				}
			}

			// Reached with null when the result is not YES, nothing fits the screen, or
			// requestedType matches neither map.
			if (rbanner == null) {
				adResponse.setType(2);
			} else {
				// Non-MRAID entries store the html value itself as the text, with scaling on.
				if (rbanner.mraid == false) {
					adResponse.setType(1);
					adResponse.setText(rbanner.bannerurl);
					adResponse.setClickUrl(rbanner.target);
					adResponse.setSkipOverlay(0);

					adResponse.setRefresh(0);
					adResponse.setScale(true);
					adResponse.setSkipPreflight(true);
					adResponse.setClickCallbackUrl(rbanner.clickCallback);
					adResponse.setDisplayCallbackUrl(rbanner.displayCallback);
					adResponse.setRequestID();

				} else {
					// For MRAID entries the html value is used as a URL. The fetched body becomes
					// the text, with scaling off and the overlay skipped, and a reply with no
					// entity gives type 2.
					HttpClient httpclient = HttpClientFactory.create();
					HttpGet httpget = new HttpGet(rbanner.bannerurl);
					httpget.setHeader("User-Agent", System.getProperty("http.agent"));
					HttpResponse httpResponse = httpclient.execute(httpget);
					HttpEntity entity = httpResponse.getEntity();

					if (entity != null) {
						adResponse.setType(4);
						adResponse.setSkipOverlay(1);
						adResponse.setClickUrl(rbanner.target);
						adResponse.setRefresh(0);
						adResponse.setScale(false);
						adResponse.setSkipPreflight(true);

						adResponse.setClickCallbackUrl(rbanner.clickCallback);
						adResponse.setDisplayCallbackUrl(rbanner.displayCallback);
						adResponse.setText(Strings.fromStream(entity.getContent()));
						adResponse.setRequestID();
					} else {
						adResponse.setType(2);
					}

				}
			}

		} catch (JSONException e) {
			// Any other failure, including network errors from the MRAID fetch, is caught below as
			// a read failure.
			throw new RequestException("Cannot parse Response", e);
		} catch (Throwable e) {
			throw new RequestException("Cannot read Response", e);
		}

		return adResponse;
	}

	/**
	 * Runs parse on the stream stored by the InputStream constructor, passing no headers.
	 */
	@Override
	AdResponse parseTestString() throws RequestException {

		// parse response
		AdResponse adResponse = parse(is, null, false);

		return adResponse;
	}

}
