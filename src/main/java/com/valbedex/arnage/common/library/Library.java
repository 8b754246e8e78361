package com.valbedex.arnage.common.library;

import android.app.Activity;

public abstract class Library implements ILibrary {
	protected Activity mActivity;

	public Library(Activity activity) {
		mActivity = activity;
	}

	static public int compareVersion(String version1, String version2) {
		float v1 = Float.valueOf(version1);
		float v2 = Float.valueOf(version2);

		if (v1 > v2)
			return 1;
		else if (v1 < v2)
			return -1;
		else
			return 0;
	}
}
