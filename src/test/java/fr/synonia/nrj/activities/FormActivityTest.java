package fr.synonia.nrj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

    private static <T> T load(Consumer<Callback<T>> call) {
        Object[] body = new Object[1];
        call.accept(new Callback<T>() {
            public void success(T t, Response response) {
                body[0] = t;
            }

            public void failure(RetrofitError error) {
                throw error;
            }
        });
        MainScreen.await(() -> body[0] != null);
        @SuppressWarnings("unchecked") T t = (T) body[0];
        return t;
    }

    /** After the splash, the questionnaire: refused while a field is empty, then answered and sent. */
    @Test
    public void answersAndSendsTheQuestionnaire() {
        ApiServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "form-device");
        MTSAPI api = ApiServiceFactory.create2(MTSAPI.class).createService("http://127.0.0.1:18080");
        BaseApplication.setAppInfos(FormActivityTest.<AppInfos>load(cb -> api.getAppInfos("k", null, "d", cb)));
        BaseApplication.setQuestionnaire(FormActivityTest.<Questionnaire>load(cb -> api.getQuestionnaire("k", null, "d", cb)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), started.getComponent().getClassName());
        FormActivity form = Robolectric.buildActivity(FormActivity.class, started).setup().get();

        ((EditText) form.formContainer.findViewWithTag("age")).setText("30");
        form.formValidateButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ApiServer.answers.get("form-device"));

        ViewGroup rows = (ViewGroup) form.formContainer.getChildAt(0);
        TextView place = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        place.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        for (View box : form.formContainer.getFocusables(View.FOCUS_FORWARD)) {
            if (box instanceof CheckBox) {
                box.performClick();
            }
        }
        ((EditText) form.formContainer.findViewWithTag("email")).setText("me@example.com");
        form.formValidateButton.performClick();
        MainScreen.await(() -> form.isFinishing());

        Map<String, String> sent = ApiServer.answers.get("form-device");
        assertEquals("30", sent.get("age"));
        assertEquals("Car", sent.get("place"));
        assertEquals("1,2", sent.get("styles"));
        assertEquals("me@example.com", sent.get("email"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(FavoritesManager.getInstance(form).isFormAnswered());
    }
}
