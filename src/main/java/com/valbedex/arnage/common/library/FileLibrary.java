package com.valbedex.arnage.common.library;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valbedex.arnage.common.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileLibrary extends Library {
	private static final String TAG = "Arnage.FileLibrary";
	protected String mFileName;
	protected String mVersion;

	public FileLibrary(Activity activity, String fileName, String version) {
		super(activity);
		mFileName = fileName;
		mVersion = version;
	}

	public void backup() throws Exception {
		File backupFile = getBackupFile();

		backupFile.delete();

		getFile().renameTo(backupFile);

		if (!backupFile.exists())
			throw new Exception("backup : backup not exist.");
	}

	public void commit() {
		File backupFile = getBackupFile();
		backupFile.delete();
		backupFile.deleteOnExit();
	}

	public void delete() {
		File file = getFile();

		if (file.exists()) {
			if (!file.delete()) {
				Log.w(TAG, "Delete '" + file.getAbsolutePath() + "' failed. (delete on exit)");
				file.deleteOnExit();
			}
		}
	}

	protected File getBackupFile() {
		return getPrivateFile(mFileName + ".bak");
	}

	protected File getFile() {
		return getPrivateFile(mFileName);
	}

	@Override
	public InputStream getInputStream() throws Exception {
		return new FileInputStream(getFile());
	}

	protected File getPrivateFile(String fileName) {
		File dir = mActivity.getDir("dex", Context.MODE_PRIVATE);
		File file = new File(dir, fileName);

		return file;
	}

	@Override
	public String getVersion() {
		String version;
		if (getFile().exists()) {
			if (mVersion != null) {
				version = mVersion;
			} else {
				version = "?.?";
			}
		} else {
			version = null;
		}
		return version;
	}

	public void replaceBy(Library library) throws Exception {
		File tmpFile = getPrivateFile(mFileName + ".tmp");
		try {
			Util.copyStream(library.getInputStream(), new FileOutputStream(tmpFile));
			tmpFile.renameTo(getFile());

			if (!getFile().exists())
				throw new Exception("replaceBy failed.");
		} finally {
			tmpFile.delete();
			tmpFile.deleteOnExit();
		}
	}

	public void rollback() throws Exception {
		File backupFile = getBackupFile();

		if (backupFile.exists()) {
			File fileFile = getFile();

			backupFile.renameTo(fileFile);

			if (!fileFile.exists())
				throw new Exception("rollback : backup rename failed");
		} else {
			throw new Exception("rollback : backup not exist.");
		}
	}
}
