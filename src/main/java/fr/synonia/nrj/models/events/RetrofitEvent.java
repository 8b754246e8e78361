/*
 * Holds either a successful Retrofit result (object and response) or a failure (class and error).
 * Each constructor fills one of these pairs and leaves the other pair null.
 */
package fr.synonia.nrj.models.events;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitEvent<S> {

    /**
     * Raw Class so the success path can store object.getClass(), which may be a subclass of S.
     */
    private Class clazz;
    private S object;
    private RetrofitError error;
    private Response response;

    public RetrofitEvent(Class<S> clazz, RetrofitError error) {
        this.clazz = clazz;
        this.error = error;
    }

    public RetrofitEvent(S object, Response response) {
        this.object = object;

        // A null body leaves clazz unset, so getClazz returns null for such a success event.
        if (object != null) {
            this.clazz = object.getClass();
        }

        this.response = response;
    }

    public Class getClazz() {
        return clazz;
    }

    public RetrofitError getError() {
        return error;
    }

    public S getObject() {
        return object;
    }

    public Response getResponse() {
        return response;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setError(RetrofitError error) {
        this.error = error;
    }

    public void setObject(S object) {
        this.object = object;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
