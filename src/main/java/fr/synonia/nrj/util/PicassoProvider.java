/*
 * Lazily creates one shared Picasso instance. Its downloader is an OkHttp client that caches
 * responses in a "picasso" folder under the app cache directory, capped at 10 MB (10,485,760
 * bytes).
 */
package fr.synonia.nrj.util;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import fr.synonia.nrj.BaseApplication;

import java.io.File;
import java.io.IOException;

public class PicassoProvider {

  private static Picasso instance;

  public static Picasso getPicasso(Context context) {

    if (instance == null) {

      // This first instance is shut down below and then replaced. Only the OkHttp-backed instance,
      // built on the application context, is stored and returned.
      instance = new Picasso.Builder(context.getApplicationContext()).build();

      OkHttpClient clientCache = new OkHttpClient();
      File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir().getAbsolutePath(), "picasso");
      Cache cache = null;
      try {
        cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      if (cache != null) {
        clientCache.setCache(cache);
      }

      instance.shutdown();
      instance = new Picasso.Builder(BaseApplication.getAppContext()).downloader(new OkHttpDownloader(clientCache)).build();

    }

    return instance;
  }
}
