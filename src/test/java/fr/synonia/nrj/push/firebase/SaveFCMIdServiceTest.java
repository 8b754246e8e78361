package fr.synonia.nrj.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import fr.synonia.nrj.push.PushSupport;
import fr.synonia.nrj.push.gcm.GCMPushIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import redshift.push.InstallationId;
import server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class SaveFCMIdServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PushServer.start();
        PushServer.registrations.clear();
        PackageInfo googleServices = new PackageInfo();
        googleServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(googleServices);
    }

    @Test
    public void tokenReachesServerAndUnregisterRemovesIt() throws Exception {
        PushSupport.ensureRegistered(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SaveFCMIdService.class.getName(), started.getComponent().getClassName());

        Robolectric.setupService(SaveFCMIdService.class).onHandleIntent(started);

        String key = app.getPackageName() + "/" + InstallationId.getInstallationId(app) + "/GCM";
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PushServer.registrations.get(key));

        Robolectric.setupService(GCMPushIntentService.class).onHandleIntent(
                new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "old-id"));

        assertTrue(PushServer.registrations.isEmpty());
    }
}
