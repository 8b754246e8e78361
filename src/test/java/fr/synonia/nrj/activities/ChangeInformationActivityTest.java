package fr.synonia.nrj.activities;

import static fr.synonia.nrj.activities.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import fr.synonia.nrj.R;
import fr.synonia.nrj.util.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeInformationActivityTest {

    @Test
    public void savingKeepsTheNewFirstName() {
        String email = AccountServer.newEmail();
        FavoritesManager session = FavoritesManager.getInstance(RuntimeEnvironment.getApplication());
        session.setToken(AccountServer.createAccount(email, "secret1"));
        session.setEmail(email);
        session.setLastName("Martin");
        session.setFirstName("Lea");
        session.setGender(RuntimeEnvironment.getApplication().getString(R.string.female_gender));
        session.setBirthdate("1995-06-01");
        session.setZipCode("75001");
        session.setCountry("France");
        ChangeInformationActivity activity = Robolectric.buildActivity(ChangeInformationActivity.class).setup().get();
        EditText gender = (EditText) activity.findViewById(R.id.gender_edit_text);
        assertEquals(activity.getString(R.string.signup_gender_female), gender.getText().toString());

        ((EditText) activity.findViewById(R.id.first_name_edit_text)).setText("Camille");
        activity.findViewById(R.id.save).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Camille", session.getFirstName());
        assertEquals(activity.getString(R.string.female_gender), session.getGender());
    }
}
