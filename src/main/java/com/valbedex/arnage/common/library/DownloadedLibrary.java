package com.valbedex.arnage.common.library;

import android.app.Activity;

import com.valbedex.arnage.common.PersistentSettings;

public class DownloadedLibrary extends FileLibrary {
	private static final String LAST_MODIFIED = "downloadedLastModified";

	PersistentSettings mSettings;

	public DownloadedLibrary(Activity activity, PersistentSettings settings, String fileName, String version) {
		super(activity, fileName, version);
		mSettings = settings;
	}

	@Override
	public void delete() {
		super.delete();
		mSettings.delete(LAST_MODIFIED);
	}

	public String getLastModified() {
		String lastModified=null;

		if (getFile().exists()) {
			lastModified = mSettings.getString(LAST_MODIFIED, null);
		}

		return lastModified;
	}

	public void replaceBy(ServerLibrary library) throws Exception {
		super.replaceBy(library);

		mSettings.setString(LAST_MODIFIED, library.getLastModified());
	}

}
