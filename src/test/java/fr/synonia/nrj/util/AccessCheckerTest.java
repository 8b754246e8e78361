package fr.synonia.nrj.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessCheckerTest {

    private static final String CAR = "com.google.android.projection.gearhead";

    @Test
    public void allowsThisAppAndKnownMediaClientsOnly() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setPackagesForUid(10077, CAR);
        shadowOf(context.getPackageManager()).setPackagesForUid(10088, "com.example.other");
        AccessChecker checker = new AccessChecker(context);

        assertTrue(checker.isCallerAllowed(context, context.getPackageName(), Process.myUid()));
        assertTrue(checker.isCallerAllowed(context, CAR, 10077));
        assertFalse(checker.isCallerAllowed(context, CAR, 10088));
        assertFalse(checker.isCallerAllowed(context, "com.example.other", 10088));
    }
}
