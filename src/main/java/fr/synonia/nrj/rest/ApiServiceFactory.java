/*
 * Builds Retrofit service proxies for a given interface and endpoint. Each createService call
 * assembles a fresh Gson with the app's model deserializers and a RestAdapter over the client from
 * ApiHttpClientHolder, so every service shares that client's cache and timeouts. A request
 * interceptor sets caching headers and the user agent on every request.
 */
package fr.synonia.nrj.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import fr.synonia.nrj.deserializers.AppDeserializer;
import fr.synonia.nrj.deserializers.AppInfosDeserializer;
import fr.synonia.nrj.deserializers.FrequenciesDeserializer;
import fr.synonia.nrj.deserializers.FrequencyDeserializer;
import fr.synonia.nrj.deserializers.GenreDeserializer;
import fr.synonia.nrj.deserializers.PlaylistDeserializer;
import fr.synonia.nrj.models.App;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Frequencies;
import fr.synonia.nrj.models.Frequency;
import fr.synonia.nrj.models.Genre;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.util.NetworkUtils;
import fr.synonia.nrj.util.UserAgent;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiServiceFactory<S> {
    private final Class<S> serviceClass;
    private OkHttpClient okHttpClient;

    public ApiServiceFactory(Class<S> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Static shortcut with the same effect as the constructor.
     */
    public static <S> ApiServiceFactory<S> create2(Class<S> serviceClass) {
        return new ApiServiceFactory<S>(serviceClass);
    }

    public S createService(String endPoint) {
        // The field is overwritten on every call, but it always receives the same singleton
        // client.
        okHttpClient = ApiHttpClientHolder.getInstance().getClient();
        GsonBuilder gb = new GsonBuilder();
        // The pattern quotes Z, so SimpleDateFormat treats it as a literal character and not as a
        // time-zone field.
        Gson gson = gb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Frequency.class, new FrequencyDeserializer())
                .registerTypeAdapter(Frequencies.class, new FrequenciesDeserializer())
                .registerTypeAdapter(App.class, new AppDeserializer())
                .registerTypeAdapter(AppInfos.class, new AppInfosDeserializer())
                .registerTypeAdapter(Genre.class, new GenreDeserializer())
                .registerTypeAdapter(Playlist.class, new PlaylistDeserializer())
                .create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(request -> {
                    // This lambda runs for each request, so the connectivity check and the header
                    // choice reflect the network state at send time, not when the service was
                    // created.
                    if ("nrjfrance".contains("dev")) {
                        request.addQueryParam("test", "preprod");
                    }
                    // online: cache for a minute; offline: accept cached answers up to four weeks old
                    if (NetworkUtils.isNetworkAvailable()) {
                        request.addHeader("Cache-Control", "public, max-age=" + 60);
                    } else {
                        // only-if-cached makes OkHttp answer from the cache alone and return an
                        // error response instead of going to the network when no stored response
                        // is usable; 2419200 = 28 × 86400 seconds.
                        request.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + 2419200);
                    }
                    request.addHeader("User-Agent", UserAgent.getUserAgent());
                })
                .build();
        return restAdapter.create(serviceClass);
    }
}
