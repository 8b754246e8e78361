/*
 * Keeps one process-wide instance that loads a core library jar on a background daemon thread,
 * then builds an IAdFactory from a class inside it, wrapped in a proxy. init stores the activity
 * and parameters, starts one load and queues caller listeners on a MyLibraryListener until the
 * load ends; once the library is loaded, later init calls re-initialise it and complete at once.
 * With no installed version, LoadLibrary tries the bundled asset, then a prior download, then the
 * server. Otherwise it installs any pending download with backup and rollback, or loads the
 * current copy. A failed normal load is retried once in recovery mode, which deletes both copies
 * first.
 */
package com.valbedex.arnage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valbedex.arnage.common.Action;
import com.valbedex.arnage.common.IAdFactory;
import com.valbedex.arnage.common.ProxyUtil;
import com.valbedex.arnage.common.library.AssetLibrary;
import com.valbedex.arnage.common.library.DownloadedLibrary;
import com.valbedex.arnage.common.library.FileLibrary;
import com.valbedex.arnage.common.library.Manager;
import com.valbedex.arnage.common.library.ServerLibrary;
import com.valbedex.arnage.library.CurrentLibrary;

import java.util.ArrayList;
import java.util.List;

public class LibManager extends Manager {
    
    public interface OnLoadedListener {
        public void onError(String error);
        public void onLoaded();
    }
    
    /**
     * Created lazily by getInstance and shared by every later caller.
     */
    protected static LibManager sInstance = null;
    protected CurrentLibrary mCurrentLibrary;
    protected IAdFactory mFactory;

    /**
     * Set by dispose and cleared by init; a failed normal load checks it to choose between a
     * recovery retry and reporting the error.
     */
    protected boolean mDisposed;

    /**
     * Non-null only while a load is in flight, so an init call made meanwhile adds its listener
     * instead of starting a second load; the listener clears it when the load ends.
     */
    protected MyLibraryListener mLibraryListener;

    protected boolean mRecovery = false;

    protected LoadLibrary mLoadLibraryRunnable;
    /**
     * Fired by the listener set on the loaded library, which is separate from the load-completion
     * listeners passed to init.
     */
    protected OnLoadedListener mOnLoadedListener;
    
    private static final String TAG = "Arnage.LibClient";
    
    public static final String VERSION = "1.2.15";

    public static final String BUILD_DATE = "09/02/2015 14:08:42.751";
    
    public LibManager() {
        mDisposed = false;
    }

    public static LibManager getInstance() {
        if (sInstance == null) {
            sInstance = new LibManager();
        }
        return sInstance;
    }

    /**
     * Removing last-error means the next server request reports no error.
     */
    protected void clearError() {
        mSettings.delete("last-error");
    }

    /**
     * Exceptions from the library's dispose are only logged; the flag also stops a load in flight
     * from retrying in recovery mode.
     */
    public void dispose(Activity activity) {
        mDisposed = true;
        if (mCurrentLibrary != null) {
            try {
                mCurrentLibrary.dispose(activity);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * Resolves the factory class through the loaded library, creates it with its no-arg
     * constructor and wraps it in a proxy typed as IAdFactory, caching the result. Before the
     * library is loaded, loadClass throws. Any failure is stored through setError and rethrown,
     * while success clears last-error.
     */
    public IAdFactory getFactory() throws Exception {
        try {
            if (mFactory == null) {
                Class<?> factoryclass = loadClass("com.valbedex.arnage.core.AdFactory");
                Object factory = factoryclass.newInstance();

                mFactory = ProxyUtil.newInstance(factory, IAdFactory.class);
            }
            clearError();
            return mFactory;
        } catch (Exception e) {
            setError(e.toString());
            throw e;
        }
    }

    /**
     * Each value is read from settings and stays null when its key was never written.
     */
    protected Bundle getServerParameters() {
        Bundle profile = new Bundle();

        profile.putString("last-error", mSettings.getString("last-error", null));
        profile.putString("current-version", mSettings.getString("version", null));
        profile.putString("last-modified", mSettings.getString("last-modified", null));

        return profile;
    }

    public void init(Activity activity) {
        this.init(activity, null, null);
    }

    public void init(Activity activity, Bundle parameters) {
        this.init(activity, parameters, null);
    }

    /**
     * A null bundle becomes empty. A null activity skips setActivity and setParameters, so the
     * bundle given here is then not stored, and the load options read later come from stored
     * parameters.
     */
    public void init(final Activity activity, Bundle parameters, Listener listener) {
        Log.d(TAG, "version:" + VERSION + ",build date:" + BUILD_DATE);
        mDisposed = false;
        if (parameters == null) {
            parameters = new Bundle();
        }
        if (activity != null) {
            setActivity(activity);
            setParameters(parameters);
        }
        if (mCurrentLibrary == null) {
            final Bundle _parameters = parameters;
            if (mLibraryListener == null) {
                mLibraryListener = new MyLibraryListener() {
                    @Override
                    public void onError(Throwable error) {
                        // Clearing both fields after the error reaches the queued listeners lets
                        // the next init start a fresh load.
                        mLoadLibraryRunnable = null;
                        super.onError(error);
                        mLibraryListener = null;
                    }

                    @Override
                    public void onReady(CurrentLibrary library) {
                        mLoadLibraryRunnable = null;
                        library.setLoadedListener(new Listener() {

                            @Override
                            public void onComplete() {
                                if (mOnLoadedListener != null) {
                                    mOnLoadedListener.onLoaded();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (mOnLoadedListener != null) {
                                    mOnLoadedListener.onError(error != null ? error.getMessage() : "Unexpected error");
                                }
                            }
                        });

                        // Read before init. When the library reports a new version, the update is
                        // skipped for this run; the update parameter (default true) can turn it
                        // off entirely.
                        boolean newVersion = library.isNewVersion();
                        library.init(activity, _parameters);
                        if (mParameters.getBoolean("update", true) && !newVersion) {
                            updateLibrary(library);
                        }

                        String version = library.getVersion();
                        Log.i(TAG, "Sticky arnage version : " + version);
                        // Persisting the version gives the next launch a stored version to pass to
                        // CurrentLibrary.
                        mSettings.setString("version", version);
                        // Assigned before super.onReady so that listeners completing there can
                        // already call getFactory, whose loadClass needs mCurrentLibrary.
                        mCurrentLibrary = library;

                        super.onReady(library);
                        mLibraryListener = null;
                    }
                };
                if (listener != null) {
                    mLibraryListener.addListener(listener);
                }
                // The recovery parameter starts the load directly in recovery mode, skipping the
                // normal attempt.
                loadLibrary(mLibraryListener, this.mParameters.getBoolean("recovery", false));
            } else if (listener != null) {
                mLibraryListener.addListener(listener);
            }
        } else {
            // Already loaded: re-initialise with the new activity and parameters and complete the
            // listener synchronously on the caller's thread.
            mCurrentLibrary.init(activity, parameters);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    protected Class<?> loadClass(String className) throws Exception {
        if (mCurrentLibrary == null) {
            throw new Exception("CoreLib not initialized.");
        }
        return mCurrentLibrary.loadClass(className);
    }

    /**
     * Reads forceUpdate and loadingTimeout (default 15000) from the stored parameters; forceUpdate
     * only reaches the recovery load, since the normal load always passes false.
     */
    protected void loadLibrary(LibraryListener listener, boolean recovery) {
        boolean forceUpdate = this.mParameters.getBoolean("forceUpdate", false);
        int loadingTimeout = this.mParameters.getInt("loadingTimeout", 15000);
        if (recovery) {
            Log.d(TAG, "recovery mode enabled");
            mLoadLibraryRunnable = new LoadLibrary(listener, true, forceUpdate, loadingTimeout);
        } else {
            // A failed normal load falls back to recovery mode unless disposed
            mLoadLibraryRunnable = new LoadLibrary(new LibraryListener() {

                @Override
                public void onError(Throwable error) {
                    Log.e(TAG, "An error occurred while loading 'sticky-arnage' library. (" + error.toString() + ")");
                    if (mDisposed) {
                        listener.onError(error);
                    } else {
                        // The retry gets the caller's listener directly, so a recovery failure is
                        // reported without a further retry: one failed normal load yields at most
                        // one recovery attempt.
                        loadLibrary(listener, true);
                    }
                }

                @Override
                public void onReady(CurrentLibrary library) {
                    listener.onReady(library);
                }
            }, false, false, loadingTimeout);
        }

        // A daemon thread never holds up JVM exit; the runnable stays in mLoadLibraryRunnable
        // until a listener clears it.
        Thread thread = new Thread(mLoadLibraryRunnable);
        thread.setName("sticky-arnage");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Also counts errors in settings: a missing count reads as "0" and becomes "1", and a stored
     * "4" becomes "5".
     */
    protected void setError(String error) {
        mSettings.setString("last-error", error);
        Integer count = Integer.valueOf(mSettings.getString("error-count", "0"));
        count++;
        mSettings.setString("error-count", String.valueOf(count));
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        mOnLoadedListener = listener;
    }
 
    /**
     * Asks the loaded library to update itself with the server parameters; results are only
     * logged, and any throw is caught so init goes on.
     */
    protected void updateLibrary(CurrentLibrary library) {
        try {
            Log.d(TAG, "Try to update library");

            library.updateCore(getServerParameters(), new Listener() {

                @Override
                public void onComplete() {
                    Log.d(TAG, "Update success.");
                }

                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    Log.e(TAG, "Update failed.", error);
                }

            });

        } catch (Throwable error) {
            Log.e(TAG, "Update failed due to an unexpected error.", error);
        }
    }

    private interface LibraryListener {
        public void onError(Throwable error);

        public void onReady(CurrentLibrary library);
    }

    /**
     * Runs on the loader thread with the given timeout; execute does the work, and the onComplete
     * and onError overrides pass the outcome to mListener.
     */
    private class LoadLibrary extends Action {
        private LibraryListener mListener;

        private CurrentLibrary mLibrary;
        private boolean mRecovery;
        private boolean mForceUpdate;

        private LoadLibrary(LibraryListener listener, boolean recovery, boolean forceUpdate, int timeout) {
            super(timeout);
            mListener = listener;
            mRecovery = recovery;
            mForceUpdate = forceUpdate;
        }

        @Override
        public void execute() throws Exception {

            String version = mSettings.getString("version", null);
            if (mActivity == null) {
                throw new Exception("Library not initialized.");
            }
            mLibrary = new CurrentLibrary(mActivity, "stickyads-arnage.jar", version);

            if (!loadLibrary(mLibrary)) {
                throw new Exception("Library loading failed.");
            }

        }

        /**
         * Returns false when the asset has no version (the jar is not bundled) or when loading it
         * throws; only getAssetLibrary or replaceBy can throw out of here.
         */
        protected boolean loadAssetLibrary(CurrentLibrary library) throws Exception {
            Log.d(TAG, "Loading library from assets.");
            AssetLibrary assetLibrary = getAssetLibrary();
            if (assetLibrary.getVersion() != null) {
                library.replaceBy(assetLibrary);

                try {
                    library.load();
                    return true;
                } catch (Throwable e) {
                    Log.e(TAG, "Asset library loading failed. ('" + e.toString() + "')", e);
                    return false;
                }

            } else {
                Log.e(TAG, "'stickyads-arnage.jar' missing in '/assets' directory.");
                return false;
            }
        }

        protected boolean loadDownloadedLibrary(CurrentLibrary library) throws Exception {
            Log.d(TAG, "Loading library from downloaded file.");
            FileLibrary downloadedLibrary = getDownloadedLibrary();
            if (downloadedLibrary.getVersion() != null) {
                library.replaceBy(downloadedLibrary);

                try {
                    library.load();
                    return true;

                } catch (Throwable e) {
                    // A downloaded copy that fails to load is deleted so later loads do not try it
                    // again.
                    downloadedLibrary.delete();
                    Log.e(TAG, "Downloaded library loading failed. ('" + e.toString() + "')", e);
                }
            }
            return false;
        }

        /**
         * Order is asset, then prior download, then server; forceUpdate skips straight to the
         * server. An asset exception falls through to the download step, a download exception goes
         * to the server, and server exceptions propagate.
         */
        protected boolean loadFirstTime(CurrentLibrary library) throws Exception {
            if (!mForceUpdate) {
                try {
                    if (loadAssetLibrary(library)) {
                        return true;
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Library installation from asset failed.", e);
                }

                try {
                    if (loadDownloadedLibrary(library)) {
                        return true;
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Updated version installation failed.", e);
                    return loadServerLibrary(library);
                }
            }

            return loadServerLibrary(library);
        }

        /**
         * Branches on the library's version. None means a first install; with one, recovery mode
         * wipes and reinstalls, and normal mode tries a pending download before loading the
         * current copy.
         */
        protected boolean loadLibrary(CurrentLibrary library) throws Exception {
            if (library.getVersion() == null) {
                Log.d(TAG, "Loading : first time.");
                return loadFirstTime(library);
            } else {
                if (mRecovery) {
                    Log.d(TAG, "Loading : recovery mode.");
                    FileLibrary downloadedLibrary = getDownloadedLibrary();
                    // Both the installed copy and any download are deleted so the first-install
                    // path starts clean.
                    library.delete();
                    downloadedLibrary.delete();
                    return loadFirstTime(library);
                } else {
                    try {
                        if (updateLibrary(library)) {
                            Log.d(TAG, "Loading : update ok.");
                            return true;
                        } 
                    } catch (Throwable e) {
                        Log.w(TAG, "Update failed.", e);
                    }
                    // Reached when no download was installed or installing threw; exceptions from
                    // this load propagate and fail the action.
                    library.load();
                    return true;
                }
            }
        }

        protected boolean loadServerLibrary(CurrentLibrary library) throws Exception {
            Bundle parameters = getServerParameters();
            // Marks the server request as a rescue, on top of the stored version, last-modified
            // and last-error.
            parameters.putString("rescue", "true");

            ServerLibrary serverLibrary = getServerLibrary(parameters, null);

            Log.d(TAG, "Loading library from server : " + serverLibrary.toString());

            // A null version means the server returned no library; last-modified is stored only
            // after the load succeeds.
            if (serverLibrary.getVersion() != null) {
                library.replaceBy(serverLibrary);
                library.load();
                mSettings.setString("last-modified", serverLibrary.getLastModified());
                return true;
            }
            Log.e(TAG, "Server library not found. (" + serverLibrary.getResponseCode() + ")");
            return false;
        }

        @Override
        protected void onComplete() {
            mListener.onReady(mLibrary);
        }

        @Override
        protected void onError(Throwable error) {
            mListener.onError(error);
        }

        /**
         * With no pending download it returns false. Otherwise it backs up the current copy,
         * returning false if that fails, then replaces, loads and commits. An install failure
         * records the error, rolls back, deletes the download so it is not retried, and returns
         * false, leaving the caller to load the restored copy.
         */
        protected boolean updateLibrary(CurrentLibrary library) throws Exception {
            DownloadedLibrary downloadedLibrary = getDownloadedLibrary();
            if (downloadedLibrary.getVersion() != null) {
                Log.d(TAG, "Try to install downloaded file.");

                try {
                    Log.d(TAG, "Backuping previous version");
                    library.backup();
                } catch (Throwable error) {
                    Log.e(TAG, "backup failed.", error);
                    return false;
                }

                try {

                    Log.d(TAG, "Copy new version.");
                    library.replaceBy(downloadedLibrary);
                    library.load();
                    library.commit();

                    Log.d(TAG, "New version installed : " + library.getVersion());

                } catch (Throwable error) {
                    setError(error.toString());
                    Log.e(TAG, "Installation failed.", error);

                    Log.d(TAG, "try to rollback.");

                    library.rollback();

                    try {
                        Log.d(TAG, "Remove downloaded library.");
                        downloadedLibrary.delete();
                    } catch (Throwable e) {
                        Log.e(TAG, "downloaded library remove failed.", e);
                    }

                    Log.d(TAG, "rollback ok.");

                    return false;
                }
            } else {
                return false;
            }
            // After a successful install, failures while saving last-modified or deleting the
            // download are only logged and the result stays true.
            try {
                mSettings.setString("last-modified", downloadedLibrary.getLastModified());

                downloadedLibrary.delete();

            } catch (Throwable e) {
                Log.w(TAG, "Downloaded library removing failed.", e);
            }

            return true;
        }
    }

    /**
     * Fans one load result out to every queued listener; the list is detached before iterating, so
     * each listener is told once.
     */
    private class MyLibraryListener implements LibraryListener {
        protected List<Listener> mListeners = new ArrayList<Listener>();

        public MyLibraryListener() {
        }

        public void addListener(Listener listener) {
            mListeners.add(listener);
        }

        @Override
        public void onError(Throwable error) {
            List<Listener> listeners = mListeners;
            mListeners = null;
            for (Listener listener : listeners) {
                listener.onError(error);
            }
        }

        @Override
        public void onReady(CurrentLibrary library) {
            List<Listener> listeners = mListeners;
            mListeners = null;
            for (Listener listener : listeners) {
                listener.onComplete();
            }
        }
    }
}
