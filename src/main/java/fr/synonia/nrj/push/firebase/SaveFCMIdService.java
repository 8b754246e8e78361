/*
 * Runs in the background to fetch the current Firebase instance token, save it through
 * FavoritesManager and report it to the push server as a GCM registration, along with the app id,
 * key, package name and installation id. Any exception is logged and ends the job.
 */
package fr.synonia.nrj.push.firebase;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import redshift.push.InstallationId;
import redshift.push.PushAction;
import redshift.push.PushConfig;
import redshift.push.PushProvider;

public class SaveFCMIdService extends IntentService {

    private static final String TAG = SaveFCMIdService.class.getSimpleName();

    public SaveFCMIdService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String senderId = FirebaseInstanceId.getInstance().getToken();

            FavoritesManager.getInstance(SaveFCMIdService.this).saveToken(SaveFCMIdService.this, senderId);

            int appId = getResources().getInteger(R.integer.cam_application_id);
            String appKey = getString(R.string.cam_application_key);
            String applicationId = getPackageName();
            String installationId = InstallationId.getInstallationId(this);

            // The token is saved before this request, so it stays stored whatever the request
            // returns; the boolean result is not read.
            PushConfig.request(PushProvider.GCM, senderId, PushAction.REGISTER, installationId, appId, applicationId, appKey);

        } catch (Exception e) {
            Log.e(TAG, "Push token registration failed", e);
            return;
        }
    }
}
