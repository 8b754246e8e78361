package fr.synonia.nrj.rest;

import com.google.gson.JsonObject;

import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Frequencies;
import fr.synonia.nrj.models.GeoWebRadios;
import fr.synonia.nrj.models.LiveVideos;
import fr.synonia.nrj.models.Mixtapes;
import fr.synonia.nrj.models.Mood;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.Podcasts;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.models.Setup;
import fr.synonia.nrj.models.UserAccountResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The app's server API. Every call carries the application key, an optional version (left out when
 * null) and the device id; account calls send their JSON as the form field "data". Calls whose
 * callback takes a ResponseCallback get an empty body.
 */
public interface MTSAPI {

    @GET("/setup")
    Setup getSetup(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId);

    @GET("/setup")
    void getSetup(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Setup> callback);

    @GET("/appinfos")
    AppInfos getAppInfos(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId);

    @GET("/appinfos")
    void getAppInfos(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<AppInfos> callback);

    @GET("/moods")
    Mood getMoods(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId);

    @GET("/moods")
    void getMoods(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Mood> callback);

    @GET("/podcasts")
    Podcasts getPodcasts(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId);

    @GET("/podcasts")
    void getPodcasts(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Podcasts> callback);

    @GET("/premium")
    void getPremium(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                    @Query("lat") double latitude, @Query("lon") double longitude, Callback<GeoWebRadios> callback);

    @GET("/questionnaire")
    void getQuestionnaire(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Questionnaire> callback);

    @FormUrlEncoded
    @POST("/questionnaire")
    void postQuestionnaire(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                           @FieldMap Map<String, ?> answers, Callback<ResponseCallback> callback);

    @GET("/mixtapes")
    void getMixtapes(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Mixtapes> callback);

    @GET("/livevideos")
    void getLiveVideos(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<LiveVideos> callback);

    @GET("/frequencies")
    void getFrequencies(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                        @Query("lat") double latitude, @Query("lon") double longitude, Callback<Frequencies> callback);

    /** Current song of every radio, one item per playlist. */
    @GET("/metadata")
    void getMetadatas(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId, Callback<Playlist> callback);

    /** One radio's playlist, newest first; slot (optional) is the number of songs wanted. */
    @GET("/playlist")
    void getPlaylist(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                     @Query("id") Integer id, @Query("slot") Integer slot, Callback<Playlist> callback);

    @FormUrlEncoded
    @POST("/song/like")
    void likeSong(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                  @Field("sg") String sg, Callback<ResponseCallback> callback);

    @FormUrlEncoded
    @POST("/song/unlike")
    void unlikeSong(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                    @Field("sg") String sg, Callback<ResponseCallback> callback);

    @FormUrlEncoded
    @POST("/account/token")
    void postGetToken(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                      @Field("data") String data, Callback<UserAccountResponse> callback);

    @FormUrlEncoded
    @POST("/account/marketing")
    void getAccountMarketing(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                             @Field("data") String data, Callback<JsonObject> callback);

    @FormUrlEncoded
    @POST("/account/create")
    void createAccount(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                       @Field("data") String data, @Field("profile") String profile, Callback<UserAccountResponse> callback);

    @FormUrlEncoded
    @POST("/account/update")
    void updateAccount(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                       @Field("data") String data, @Field("profile") String profile, Callback<UserAccountResponse> callback);

    @FormUrlEncoded
    @POST("/account/remove")
    void postRemoveAccount(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                           @Field("data") String data, Callback<ResponseCallback> callback);

    @FormUrlEncoded
    @POST("/account/reset")
    void postResetPassword(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                           @Field("data") String data, Callback<ResponseCallback> callback);

    @FormUrlEncoded
    @POST("/account/password")
    void postChangePassword(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                            @Field("data") String data, Callback<ResponseCallback> callback);

    /** Refreshes the signed-in account by the app's session token. */
    @GET("/account")
    void getAccount(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                    @Query("token") String token, Callback<UserAccountResponse> callback);

    /** Refreshes the account linked to a Facebook access token. */
    @GET("/account/facebook")
    void getFacebookAccount(@Query("key") String key, @Query("version") Integer version, @Query("device_id") String deviceId,
                            @Query("fb_token") String fbToken, Callback<UserAccountResponse> callback);
}
