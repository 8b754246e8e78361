/*
 * Shows the questionnaire described by BaseApplication's questionnaire config and posts the
 * answers to the API. onCreate binds the views, wires the close, validate and later buttons, then
 * builds the question views into formContainer through QuestionsFormBuilder. Validation compares
 * the number of answers with the number of configured questions and either shows a dialog or sends
 * the answers. The activity ends with RESULT_CANCELED on close, 2342 on later, and RESULT_OK once
 * the post succeeds, while FavoritesManager stores the refusal count, its date and the answered
 * flag.
 */
package fr.synonia.nrj.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.ui.form.QuestionsFormBuilder;
import fr.synonia.nrj.util.DeviceIdUtils;
import fr.synonia.nrj.util.FavoritesManager;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FormActivity extends AbstractActivity {

    /**
     * Built by setupQuestions; the validate button ignores taps while it is still null.
     */
    private QuestionsFormBuilder questionsView;

    @BindView(R.id.form_container)
    LinearLayout formContainer;
    @BindView(R.id.form_validate_button)
    Button formValidateButton;
    @BindView(R.id.form_later_button)
    Button formLaterButton;
    @BindView(R.id.form_close_button)
    ImageButton formCloseButton;

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    private void setupButtons() {
        formCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing logs an analytics event and returns RESULT_CANCELED with the launching
                // intent.
                AnalyticsTracker2.getInstance().setTracker(R.integer.analytics_tracker_form).setCategory(R.string.analytics_category_form).sendEvent(getString(R.string.analytics_event_form_close));
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        });

        formValidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionsView != null) {
                    submitQuestionnaire();
                }
            }
        });

        // The "later" button is only offered until the configured number of refusals is reached
        if (BaseApplication.getQuestionnaireConfig() != null && FavoritesManager.getInstance(this).getNoThanksCount() < BaseApplication.getQuestionnaireConfig().getCappingNoThanks()) {
            // Example: with a capping of 3, stored counts of 0 to 2 show the button and a count of
            // 3 hides it; a missing config also hides it.
            formLaterButton.setVisibility(View.VISIBLE);
            formLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker2.getInstance().setTracker(R.integer.analytics_tracker_form).setCategory(R.string.analytics_category_form).sendEvent(getString(R.string.analytics_event_form_later));
                    // Each refusal raises the stored count and records its date before the
                    // activity closes with result code 2342, which lets the caller tell later
                    // apart from a cancel.
                    FavoritesManager.getInstance(FormActivity.this).incrementNoThanksCount();
                    FavoritesManager.getInstance(FormActivity.this).saveNoThanksDate();
                    setResult(2342, getIntent());
                    finish();
                }
            });
        } else {
            formLaterButton.setVisibility(View.GONE);
        }
    }

    private void submitQuestionnaire() {
        final HashMap<String, String> answers = questionsView.getAnswers();
        // The form counts as complete only with one answer per configured question; for example 5
        // questions and 4 answers show the incomplete dialog and keep the form open.
        if (BaseApplication.getQuestionnaireConfig().getQuestions().size() != answers.size()) {
            MaterialDialog.Builder d = new MaterialDialog.Builder(this);
            d.title(R.string.form_incomplete_title)
                    .content(R.string.form_incomplete_content)
                    .negativeText(android.R.string.ok);
            // If the dialog cannot be shown, the exception is ignored and the form simply stays
            // open.
            try {
                d.show();
            } catch (Exception e) {
            }
        } else {
            AnalyticsTracker2.getInstance().setTracker(R.integer.analytics_tracker_form).setCategory(R.string.analytics_category_form).sendEvent(getString(R.string.analytics_event_form_validate));
            MTSAPI mtsapi = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
            // A platform id is sent only when the version_major integer resource is 2 or more;
            // below that, null is passed.
            Integer platformId = null;
            if (getResources().getInteger(R.integer.version_major) >= 2) {
                platformId = getResources().getInteger(R.integer.version_major);
            }
            // The post carries the API key, platform id, Android device id and answer map; the
            // activity stays open until one of the callbacks runs.
            mtsapi.postQuestionnaire(getString(R.string.api_key), platformId, DeviceIdUtils.getAndroidId(this), answers, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    onQuestionnaireSent((ResponseCallback) o, response);

                }

                @Override
                public void failure(RetrofitError error) {
                }

                // Marks the form as answered before returning RESULT_OK and closing.
                public void onQuestionnaireSent(ResponseCallback cb, Response response) {
                    FavoritesManager.getInstance(FormActivity.this).setFormAnswered(true);
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

            });
        }
    }

    private void setupQuestions() {
        questionsView = new QuestionsFormBuilder();
        // Needs a non-null questionnaire config; the question views are added inside
        // formContainer.
        questionsView.buildForm(this, formContainer, BaseApplication.getQuestionnaireConfig().getQuestions());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        ButterKnife.bind(this);
        // Both setup steps use bound views, so they must follow ButterKnife.bind.
        setupButtons();
        setupQuestions();
    }

}
