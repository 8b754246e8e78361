package fr.synonia.nrj.activities;

import fr.synonia.nrj.models.UserAccountResponse;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.ApiServer;

/**
 * Test helper: accounts made and checked on the stand-in API server through MTSAPI.
 */
public final class AccountServer {

    private static final MTSAPI API;

    static {
        ApiServer.start();
        API = ApiServiceFactory.create2(MTSAPI.class).createService("http://127.0.0.1:18080");
    }

    private AccountServer() {
    }

    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /** Creates an account and returns its session token. */
    public static String createAccount(String email, String password) {
        Result result = new Result();
        API.createAccount("k", null, "d", "{\"account\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}", "{}", result);
        MainScreen.await(() -> result.done);
        return result.body.getToken();
    }

    /** The HTTP status of a sign-in with these credentials. */
    public static int signIn(String email, String password) {
        Result result = new Result();
        API.postGetToken("k", null, "d", "{\"account\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}", result);
        MainScreen.await(() -> result.done);
        return result.status;
    }

    private static class Result implements Callback<UserAccountResponse> {
        volatile boolean done;
        UserAccountResponse body;
        int status;

        @Override
        public void success(UserAccountResponse response, Response raw) {
            body = response;
            status = raw.getStatus();
            done = true;
        }

        @Override
        public void failure(RetrofitError error) {
            status = error.getResponse() != null ? error.getResponse().getStatus() : -1;
            done = true;
        }
    }
}
