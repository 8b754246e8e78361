/*
 * Turns a Retrofit callback into event-bus posts. Success posts a RetrofitEvent with the body and
 * the response; failure posts one with the error and the expected class.
 */
package fr.synonia.nrj.models.events;

import fr.synonia.nrj.BaseApplication;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitCallback<T> implements Callback<T> {

    /**
     * Kept so that failure events, which have no body, still carry the type that was requested.
     */
    private final Class<T> clazz;

    public RetrofitCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void failure(RetrofitError error) {
        BaseApplication.getEventBus().post(new RetrofitEvent<>(clazz, error));
    }

    @Override
    public void success(T object, Response response) {
        BaseApplication.getEventBus().post(new RetrofitEvent<>(object, response));
    }
}
