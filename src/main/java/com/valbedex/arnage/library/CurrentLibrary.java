package com.valbedex.arnage.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valbedex.arnage.common.ProxyUtil;
import com.valbedex.arnage.common.Util;
import com.valbedex.arnage.common.library.FileLibrary;
import com.valbedex.arnage.common.library.ICoreManager;
import com.valbedex.arnage.common.library.Library;
import com.valbedex.arnage.common.library.Manager;

import dalvik.system.DexClassLoader;

import java.io.File;

public class CurrentLibrary extends FileLibrary {
	private static final String TAG = "Arnage.CurrentLibrary";

	private ICoreManager mLibManagerCore;
	private boolean mNewVersion = false;
	private DexClassLoader mClassLoader;

	public CurrentLibrary(Activity activity, String fileName, String version) {
		super(activity, fileName, version);
	}

	public void dispose(Activity activity) throws Exception {
		if (mLibManagerCore != null) {
			try {
				mLibManagerCore.dispose(activity);
			} catch (Throwable e) {
				throw new Exception(e);
			}
		}

		mClassLoader = null;
	}

	public DexClassLoader getClassLoader() {
		return mClassLoader;
	}

	protected File getOptimizedDexOutputFile() {
		return mActivity.getDir("outdex", Context.MODE_PRIVATE);
	}

	public void init(Activity activity, Bundle parameters) {
		Bundle parametersCore = new Bundle(parameters);

		parametersCore.putBoolean("newVersion", mNewVersion);
		mNewVersion = false;

		mLibManagerCore.init(activity, parametersCore);
	}

	public boolean isNewVersion() {
		return mNewVersion;
	}

	public void load() throws Exception {
		String dexPath = getFile().getAbsolutePath();
		String dexOutputPath = getOptimizedDexOutputFile().getAbsolutePath();
		String libraryPath = null;
		// The framework's loader (on a device the boot loader, the system loader's parent); on
		// the JVM that parent holds no Android class, while the framework's loader also holds the
		// class path, where the core is then found: a DexClassLoader reads no dex on the JVM.
		ClassLoader parent = Activity.class.getClassLoader();

		DexClassLoader clsLoader = new DexClassLoader(dexPath, dexOutputPath, libraryPath, parent);
		String className = "com.valbedex.arnage.core.LibManager";
		Class<?> clsLibManager = clsLoader.loadClass(className);
		Object libManager = clsLibManager.newInstance();

		mLibManagerCore = ProxyUtil.newInstance(libManager, ICoreManager.class);
		mVersion = mLibManagerCore.getVersion();

		mClassLoader = clsLoader;
	}

	public Class<?> loadClass(String name) throws ClassNotFoundException {
		return mClassLoader.loadClass(name);
	}

	@Override
	public void replaceBy(Library library) throws Exception {
		super.replaceBy(library);
		Util.deleteTree(getOptimizedDexOutputFile());
		mNewVersion = true;
	}

	@Override
	public void rollback() throws Exception {
		super.rollback();
		mNewVersion = false;
	}

	public void setLoadedListener(Manager.Listener listener) {
		try {
			mLibManagerCore.setLoadedListenerProxy(listener);
		} catch (Throwable e) {
			// old version of core assume that is always loaded
			Log.w(TAG, "Listening library loaded state not available. Please update the Acme Player SDK.");
			listener.onComplete();
		}
	}

	@Override
	public String toString() {
		return getFile().getAbsolutePath() + "," + getFile().exists();
	}

	public void updateCore(Bundle parameters, Manager.Listener listener) throws Exception {
		if (mLibManagerCore != null) {
			mLibManagerCore.updateProxy(parameters, listener);
		} else {
			throw new Exception("Core library not loaded.");
		}
	}
}
