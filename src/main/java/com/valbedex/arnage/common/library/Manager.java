package com.valbedex.arnage.common.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.valbedex.arnage.common.ObservableAction;
import com.valbedex.arnage.common.PersistentSettings;
import com.valbedex.arnage.common.Util;

import java.net.MalformedURLException;
import java.util.Random;

public class Manager {
	public interface Listener extends ObservableAction.Listener {
	}

	//preference name
	private static final String PREFERENCES_NAME = "sticky-arnage";
	
	//Sub Preference name
	protected static final String CURRENT_VERSION = "current-version";
	protected static final String VERSION = "version";
	protected static final String NEW_VERSION = "new-version";
	protected static final String LAST_MODIFIED = "last-modified";
	protected static final String ERROR_COUNT = "error-count";
	protected static final String LAST_ERROR = "last-error";

	// pointer to current activity
	protected Activity mActivity;

	// application parameters
	protected Bundle mParameters;

	// persistent settings
	protected PersistentSettings mSettings;

	private String mUniqueId;

	public Manager() {
	}

	public Manager(Activity activity) {
		setActivity(activity);
	}
	
	// get a unique id for this application and this device
	private static String getUniqueId(Context context) {
		String id;

		id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.equals(""))
			id = System.currentTimeMillis() + "." + new Random().nextInt(1000);

		return id;
	}	

	public Activity getActivity() {
		return mActivity;
	}

	public AssetLibrary getAssetLibrary() {
		return new AssetLibrary(mActivity, "stickyads-arnage.apk");
	}

	public DownloadedLibrary getDownloadedLibrary() {
		return new DownloadedLibrary(mActivity, mSettings, "stickyads-arnage.downloaded.apk", null);
	}

	public ServerLibrary getServerLibrary(Bundle parameters, Bundle headers) throws MalformedURLException {
		String updateUrl = mParameters.getString("updateUrl");

		if (updateUrl == null) {
			if (mParameters.getBoolean("debug", false) && mParameters.getBoolean("beta", false)) {
				updateUrl = "http://sandbox.updates.example/mobile/library.apk";
			} else {
				updateUrl = "http://cdn.updates.example/library/library.apk";
			}
		}

		return new ServerLibrary(mActivity, Util.addParameters(updateUrl, parameters), headers);
	}
	
	/**
	 * Get application unique key.
	 * 
	 * @return unique key.
	 */
	public String getUniqueId() {
		// read unique id from settings
		if (mUniqueId == null) {
			mUniqueId = mSettings.getString("id", null);
			if (mUniqueId == null) {
				mUniqueId = getUniqueId(mActivity);
				mSettings.setString("id", mUniqueId);
			}
		}
		return mUniqueId;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
		if (mActivity != null) {
			mSettings = new PersistentSettings(mActivity, PREFERENCES_NAME);
		}
	}

	protected void setParameters(Bundle parameters) {
		mParameters = parameters;
	}
}
