// Stand-in for the runtime-permission helper com.permission.request.PermissionRequester (not served by any
// registry): request(..) checks the permissions with the Context's permission check and hands the grant state
// (true when every permission is granted) to the subscribed observer.
package com.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionRequester {

    /**
     * Receives the grant state of a request.
     */
    public interface Observer {
        void call(Boolean granted);
    }

    /**
     * A pending request; subscribe hands its result on.
     */
    public static class Request {
        private final Activity activity;
        private final String[] permissions;

        Request(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public void subscribe(Observer observer) {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            observer.call(granted);
        }
    }

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Request request(String[] permissions) {
        return new Request(activity, permissions);
    }
}
