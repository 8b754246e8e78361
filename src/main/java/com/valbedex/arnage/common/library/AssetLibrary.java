package com.valbedex.arnage.common.library;

import android.app.Activity;

import java.io.InputStream;

public class AssetLibrary extends Library {
	private String mFileName;

	public AssetLibrary(Activity activity, String fileName) {
		super(activity);
		mFileName = fileName;
	}

	@Override
	public InputStream getInputStream() throws Exception {
		return mActivity.getAssets().open(mFileName);
	}

	@Override
	public String getVersion() throws Exception {
		String[] files = mActivity.getAssets().list("");
		for (String file : files) {
			if (file.equals(mFileName)) {
				return "1.0";
			}
		}
		return null;
	}

}
