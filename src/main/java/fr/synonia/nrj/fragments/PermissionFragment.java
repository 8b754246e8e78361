/*
 * Shows the account onboarding screen: a WebView loading the account URL from app infos, plus
 * sign-in, sign-up and no-thanks buttons. Each button click records an analytics event in the
 * alarm category and posts a matching event on the application event bus, leaving navigation to
 * the subscribers. Clicks reach the @OnClick methods through the view binding class. onViewCreated
 * configures the WebView and, on one platform level, the button tints.
 */
package fr.synonia.nrj.fragments;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.events.NoThanksButtonClickedEvent;
import fr.synonia.nrj.models.events.SignInButtonClickedEvent;
import fr.synonia.nrj.models.events.SignUpButtonClickedEvent;

public class PermissionFragment extends AbstractFragment {

    @BindView(R.id.permission_webview)
    WebView permissionWebView;
    @BindView(R.id.permission_signin_button)
    AppCompatButton permissionSignInButton;
    @BindView(R.id.permission_signup_button)
    AppCompatButton permissionSignUpButton;
    @BindView(R.id.permission_no_thanks_button)
    AppCompatButton permissionNoThanksButton;

    public PermissionFragment() {

    }

    public static PermissionFragment newInstance() {

        PermissionFragment fragment = new PermissionFragment();

        Bundle args = new Bundle();


        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission;
    }

    @OnClick(R.id.permission_no_thanks_button)
    public void onNoThanksButtonClicked() {
        // Unlike the other two handlers, this one reads its string through getActivity(), so the
        // fragment must be attached when it runs.
        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_alarm).sendEvent(this.getActivity().getString(R.string.analytics_action_onboarding_no_thanks));

        BaseApplication.getEventBus().post(new NoThanksButtonClickedEvent());
    }


    @OnClick(R.id.permission_signin_button)
    public void onSignInButtonClicked() {
        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_alarm).sendEvent(getString(R.string.analytics_action_onboarding_sign_in));
        BaseApplication.getEventBus().post(new SignInButtonClickedEvent());
    }

    @OnClick(R.id.permission_signup_button)
    public void onSignUpButtonClicked() {
        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_alarm).sendEvent(getString(R.string.analytics_action_onboarding_sign_up));
        BaseApplication.getEventBus().post(new SignUpButtonClickedEvent());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_alarm).setScreen(R.string.analytics_screen_onboarding).sendScreenView();
        // JavaScript and automatic window opening are both enabled for the loaded page.
        permissionWebView.getSettings().setJavaScriptEnabled(true);
        permissionWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Without app infos nothing is loaded and the WebView stays empty.
        if (BaseApplication.getAppInfos() != null) {
            permissionWebView.loadUrl(BaseApplication.getAppInfos().getAccountWebViewUrl());
        }
        // The tints are applied only on API 21 exactly, not on later levels; other levels keep the
        // layout's styling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            int textColor = ContextCompat.getColor(getActivity(), R.color.accent);
            // A ColorStateList with a single empty state set matches every state, so each button
            // gets one fixed tint. Sign-in and sign-up use the accent colour, and no-thanks uses
            // the onboarding button colour.
            ColorStateList activeColorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{textColor});
            int normalTextColor = ContextCompat.getColor(getActivity(), R.color.onboarding_button_color);
            ColorStateList inactiveColorState = new ColorStateList(new int[][]{new int[]{}}, new int[]{normalTextColor});
            permissionSignInButton.setSupportBackgroundTintList(activeColorStateList);
            permissionSignUpButton.setSupportBackgroundTintList(activeColorStateList);
            permissionNoThanksButton.setSupportBackgroundTintList(inactiveColorState);
        }
    }
}
