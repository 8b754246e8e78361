package fr.synonia.nrj.activities;

import static fr.synonia.nrj.activities.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void aMismatchedConfirmationKeepsTheButtonOffAndAMatchChangesThePassword() {
        String email = AccountServer.newEmail();
        FavoritesManager session = FavoritesManager.getInstance(RuntimeEnvironment.getApplication());
        session.setToken(AccountServer.createAccount(email, "secret1"));
        session.setEmail(email);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View button = activity.findViewById(R.id.change_password_button);

        ((EditText) activity.findViewById(R.id.change_password_current_edit_text)).setText("secret1");
        ((EditText) activity.findViewById(R.id.change_password_new_edit_text)).setText("newpw1");
        EditText confirm = (EditText) activity.findViewById(R.id.change_password_new_confirm_edit_text);
        confirm.setText("newpw2");
        assertFalse(button.isEnabled());

        confirm.setText("newpw1");
        assertTrue(button.isEnabled());
        button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(200, AccountServer.signIn(email, "newpw1"));
    }
}
