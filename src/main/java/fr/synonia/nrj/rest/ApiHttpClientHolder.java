/*
 * Holds one OkHttpClient shared by the REST layer. It is created eagerly when the class loads,
 * with a disk response cache under the app cache directory and 8-second connect and read timeouts.
 * Loading this class therefore needs BaseApplication's instance to exist already.
 */
package fr.synonia.nrj.rest;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import fr.synonia.nrj.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ApiHttpClientHolder {
    private static ApiHttpClientHolder instance = new ApiHttpClientHolder();
    private final OkHttpClient client;

    private ApiHttpClientHolder() {
        client = new OkHttpClient();

        File httpCacheFile = new File(BaseApplication.getInstance().getCacheDir().getAbsolutePath(), "HttpCache");
        // A RuntimeException while creating the cache is only printed: cache stays null and the
        // client then runs without a response cache.
        Cache cache = null;
        try {
            // 10 * 1024 * 1024 bytes gives a 10 MiB cap on the HttpCache directory.
            cache = new Cache(httpCacheFile, 10 * 1024 * 1024);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (cache != null) {
            client.setCache(cache);
        }

        if ("nrjfrance".contains("dev")) {
            // route requests to the preproduction backend
            client.networkInterceptors().add(chain -> {
                Request request = chain.request();
                if (!"nrjfrance".contains("dev")) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder()
                        .url(String.format("%s%s", request.url(), "&test=preprod")).build());
            });
        }

        client.setConnectTimeout(8L, TimeUnit.SECONDS);
        client.setReadTimeout(8L, TimeUnit.SECONDS);
    }

    public static ApiHttpClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
