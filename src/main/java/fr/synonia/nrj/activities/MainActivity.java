package fr.synonia.nrj.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.AccessTokenTracker;
import com.squareup.otto.Subscribe;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractActivity;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.fragments.AlarmFragment;
import fr.synonia.nrj.fragments.ApplicationsFragment;
import fr.synonia.nrj.fragments.EditorialFragment;
import fr.synonia.nrj.fragments.FrequenciesFragment;
import fr.synonia.nrj.fragments.HomeFragment;
import fr.synonia.nrj.fragments.LiveFragment;
import fr.synonia.nrj.fragments.MarketingFragment;
import fr.synonia.nrj.fragments.MenuFragment;
import fr.synonia.nrj.fragments.MixtapesFragment;
import fr.synonia.nrj.fragments.PodcastsFragment;
import fr.synonia.nrj.fragments.SettingsFragment;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.MenuItem;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.Questionnaire;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.AppDownloadEvent;
import fr.synonia.nrj.models.events.AppInfosEvent;
import fr.synonia.nrj.models.events.DrawerOpenedEvent;
import fr.synonia.nrj.models.events.FacebookEvent;
import fr.synonia.nrj.models.events.LiveEnableEvent;
import fr.synonia.nrj.models.events.LogOutEvent;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.models.events.SetupEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.services.player.NRJPlayerService;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;
import fr.synonia.nrj.util.ShareHelper;
import fr.synonia.nrj.util.ShortcutHelper;

import java.util.HashMap;

/**
 * The main window: toolbar, drawer menu, the screen of the selected menu item, the mini player and
 * the live banner. It also refreshes the radios, the mixtapes and the user account.
 */
public class MainActivity extends AbstractActivity implements MenuFragment.NavigationDrawerCallbacks {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ViewGroup container;
    ViewGroup miniPlayer;
    RelativeLayout miniPlayerInfos;
    ProgressBar miniPlayerProgressBar;
    ImageView miniPlayerJacketImageView;
    TextView miniPlayerTitleTextView;
    TextView miniPlayerSubTitleTextView;
    ImageButton miniPlayerShareImageButton;
    LinearLayout miniPlayerControls;
    ImageButton previous;
    ImageButton next;
    MediaRouteButton chromecastMediaRouteButton;
    FrameLayout miniPlayerControlLayout;
    View tipsOverlay;
    View tipsOverlayBackground;
    View tipsTextView;
    View liveBannerLayout;
    TextView liveMarquee;
    View playerTipsOverlay;
    View playerTipsOverlayBackground;
    View playerTipsOverlayTextView;
    View mFragmentContainerView;

    private MenuFragment menuFragment;
    private PlayPauseButtonController playPauseButtonController;
    private AccessTokenTracker accessTokenTracker;
    private final MainActivity$1 serviceConnection = new MainActivity$1(this);
    private MTSAPI api;
    private boolean liveBannerShowing;
    private boolean marqueeAnimating;
    private boolean playerExpanded;
    /**
     * The home page the next home screen opens on: Listening, unless a shortcut asks for another.
     */
    private int homePage = 1;
    /** The play shortcut came before the radios: the radio it names (else the current one) plays once they are loaded. */
    private boolean playOnSetup;
    private String shortcutRadioName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        menuFragment.setUp(R.id.navigation_drawer, drawerLayout);
        BaseApplication.getEventBus().register(this);
        api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));

        accessTokenTracker = new MainActivity$5(this);
        bindService(new Intent(this, NRJPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        ShortcutHelper.createDynamicShortcuts(this);

        miniPlayerInfos.setOnClickListener(v -> expandPlayer());
        if (miniPlayerShareImageButton != null) {
            miniPlayerShareImageButton.setOnClickListener(v -> share());
        }
        if (previous != null) {
            previous.setOnClickListener(v -> PlayerManager.getInstance().playPrevious());
        }
        if (next != null) {
            next.setOnClickListener(v -> PlayerManager.getInstance().playNext());
        }
        liveBannerLayout.setOnClickListener(v -> menuFragment.selectItemById(MenuFragment.liveMenuId));

        refresh();
        if (savedInstanceState == null) {
            handleIntent(getIntent());
            showQuestionnaire();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getEventBus().unregister(this);
        accessTokenTracker.stopTracking();
        if (playPauseButtonController != null) {
            playPauseButtonController.release();
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * The radios when the app starts here without the splash (a shortcut, a notification), the
     * mixtapes, and the account of a signed-in user.
     */
    private void refresh() {
        Integer version = getResources().getInteger(R.integer.version_major) >= 2 ? getResources().getInteger(R.integer.version_major) : null;
        if (BaseApplication.getSetup() == null) {
            api.getSetup(getString(R.string.api_key), version, getString(R.string.device_id), new MainActivity$6(this));
        } else {
            watchRadios();
        }
        api.getMixtapes(getString(R.string.api_key), version, getString(R.string.device_id), new MainActivity$7(this));
        FavoritesManager favorites = FavoritesManager.getInstance(this);
        if (favorites.getToken() != null) {
            api.getAccount(getString(R.string.api_key), version, getString(R.string.device_id), favorites.getToken(), new MainActivity$8(this));
        } else if (favorites.getFacebookToken() != null) {
            loadUserAccount(this, favorites.getFacebookToken());
        }
    }

    /**
     * Shortcuts: none plays the radio of last time, 1 opens the wall, 2 the suggestions, 3 the
     * favourites.
     * Notification: "action" is a skip that a restricted menu refuses without an account.
     */
    private void handleIntent(Intent intent) {
        int shortcut = intent.getIntExtra("shortcut_key", 0);
        homePage = shortcut == 2 ? 0 : shortcut == 3 ? 2 : 1;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && shortcut == 0) {
            // Before the radios are loaded (a cold start), the radio plays once they are: onSetupEvent.
            playOnSetup = BaseApplication.getCurrentRadio() == null;
            shortcutRadioName = intent.getStringExtra("radio_name");
            if (!playOnSetup) {
                PlayerManager.getInstance().play(BaseApplication.getCurrentRadio());
            }
        }
        if (intent.hasExtra("action")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        menuFragment.selectItemById(MenuFragment.homeMenuId);
        if (shortcut == 1) {
            startActivityForResult(new Intent(this, WallGenreActivity.class), WallActivity.REQUEST_CODE_WALL);
        }
    }

    /**
     * The questionnaire, while it is on, unanswered and refused fewer times than its capping.
     */
    private void showQuestionnaire() {
        Questionnaire questionnaire = BaseApplication.getQuestionnaireConfig();
        FavoritesManager favorites = FavoritesManager.getInstance(this);
        if (BaseApplication.getAppInfos() != null && BaseApplication.getAppInfos().hasForm() && questionnaire != null
                && !favorites.isFormAnswered() && favorites.getNoThanksCount() < questionnaire.getCappingNoThanks()) {
            startActivity(new Intent(this, FormActivity.class));
        }
    }

    /**
     * Opens the screen of a drawer item.
     */
    @Override
    public void onDrawerItemSelected(int position) {
        // Also called while the drawer is restored, before this activity holds it.
        if (menuFragment == null) {
            return;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        MenuItem item = menuFragment.getMenuItem(position);
        String id = item != null ? item.getId() : null;
        Fragment fragment;
        if (MenuFragment.homeMenuId.equals(id)) {
            fragment = HomeFragment.newInstance(homePage);
        } else if (MenuFragment.mixtapesMenuId.equals(id)) {
            // The saved tab when mixtapes are saved, else the available one.
            fragment = MixtapesFragment.newInstance(FavoritesManager.getInstance(this).getMixtapes().isEmpty() ? 1 : 0);
        } else if (MenuFragment.marketingMenuId.equals(id)) {
            fragment = MarketingFragment.newInstance();
        } else if (MenuFragment.editorialMenuId.equals(id)) {
            fragment = EditorialFragment.newInstance();
        } else if (MenuFragment.alarmMenuId.equals(id)) {
            fragment = AlarmFragment.newInstance();
        } else if (MenuFragment.podcastsMenuId.equals(id)) {
            fragment = PodcastsFragment.newInstance();
        } else if (MenuFragment.liveMenuId.equals(id)) {
            fragment = LiveFragment.newInstance();
        } else if (MenuFragment.frequenciesMenuId.equals(id)) {
            fragment = FrequenciesFragment.newInstance();
        } else if (MenuFragment.applicationsMenuId.equals(id)) {
            fragment = ApplicationsFragment.newInstance();
        } else if (MenuFragment.settingsMenuId.equals(id)) {
            fragment = SettingsFragment.newInstance();
        } else {
            return;
        }
        homePage = 1;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Links of the home's marketing banner open in the marketing screen.
     */
    public void openUrl(String url) {
        MarketingFragment fragment = MarketingFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(MarketingFragment.ARG_URL, url);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Back closes the drawer, then goes back in a web page, then returns to the home screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        WebView webView = fragment instanceof AbstractFragment && ((AbstractFragment) fragment).isWebContent() ? findWebView(fragment.getView()) : null;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (fragment != null && !(fragment instanceof HomeFragment) && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            menuFragment.selectItemById(MenuFragment.homeMenuId);
        } else {
            super.onBackPressed();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView webView = findWebView(((ViewGroup) view).getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }

    /**
     * Fragments start these activities through the activity, so their results land here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32545) {
            // Login asked by the suggestion dialog: once signed in, the suggested radio is saved.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("LISTENER")) {
                FavoritesManager.getInstance(this).saveRadios((WebRadios) data.getParcelableExtra("LISTENER"));
            }
        } else if (requestCode == WallActivity.REQUEST_CODE_WALL && resultCode == RESULT_OK) {
            // The wall: its radio plays; its mixtape link (no radio) opens the mixtapes.
            WebRadios radio = data != null ? data.getParcelableExtra(WallGenreActivity.EXTRA_RADIO_KEY) : null;
            if (radio != null) {
                PlayerManager.getInstance().play(radio);
            } else {
                menuFragment.selectItemById(MenuFragment.mixtapesMenuId);
            }
        } else if (requestCode == 23245 || requestCode == 6969 || requestCode == 46366 || requestCode == 6766 || requestCode == 5744) {
            // Podcast episodes, account information, password, informations, listening quality:
            // the screen that started them gets the result.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
     * Mini player.
     */

    void setPlayerExpanded(boolean expanded) {
        playerExpanded = expanded;
    }

    /**
     * A tap on the mini player opens the full player, which is the home screen.
     */
    private void expandPlayer() {
        setPlayerExpanded(true);
        miniPlayer.animate().translationY(miniPlayer.getHeight()).setDuration(300L).setListener(new MainActivity$3(this)).start();
        menuFragment.selectItemById(MenuFragment.homeMenuId);
    }

    private void collapsePlayer() {
        miniPlayer.animate().translationY(0.0F).setDuration(300L).setListener(new MainActivity$4(this)).start();
    }

    /**
     * The media playing: its title, what is on air (or its podcast, its radio) and its picture.
     */
    private void showMiniPlayer() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        String title = null;
        String subtitle = null;
        String image = null;
        if (media instanceof WebRadios) {
            WebRadios radio = (WebRadios) media;
            Playlist playlist = MetadatasService.getPlaylist(radio.getRadioId());
            Metadata song = playlist != null ? playlist.getCurrentMetadata() : null;
            title = radio.getName();
            subtitle = song != null ? song.getArtistName() + " - " + song.getTitle() : radio.getClaim();
            image = song != null && !TextUtils.isEmpty(song.getCoverImage()) ? BaseApplication.getCoverUrl(song.getCoverImage()) : BaseApplication.getLogoUrl(radio.getLogo());
        } else if (media instanceof PodcastEpisode) {
            title = ((PodcastEpisode) media).getTitle();
            if (((PodcastEpisode) media).getPodcast() != null) {
                subtitle = ((PodcastEpisode) media).getPodcast().getTitle();
                image = ((PodcastEpisode) media).getPodcast().getPicture();
            }
        } else if (media instanceof Mixtape) {
            title = ((Mixtape) media).getTitle();
            WebRadios radio = BaseApplication.getRadioById(((Mixtape) media).getRadioId());
            subtitle = radio != null ? radio.getName() : null;
            image = ((Mixtape) media).getPicture();
        }
        // The player session exists once the player service runs.
        if (playPauseButtonController == null && PlayerManager.getInstance().getPlayer() != null) {
            playPauseButtonController = new PlayPauseButtonController(this, miniPlayerControlLayout, PlayerManager.getInstance().getPlayer());
        }
        miniPlayerTitleTextView.setText(title);
        miniPlayerSubTitleTextView.setText(subtitle);
        miniPlayerProgressBar.setVisibility(media instanceof WebRadios || media == null ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            PicassoProvider.getPicasso(BaseApplication.getAppContext()).load(image).into(miniPlayerJacketImageView);
        }
    }

    /**
     * Shares what plays: the radio's song on air, the podcast episode or the mixtape.
     */
    public void share() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (media instanceof WebRadios) {
            Playlist playlist = MetadatasService.getPlaylist(((WebRadios) media).getRadioId());
            ShareHelper.shareRadioMetadata((WebRadios) media, playlist != null ? playlist.getCurrentMetadata() : null);
        } else if (media instanceof PodcastEpisode) {
            ShareHelper.sharePodcastEpisode((PodcastEpisode) media);
        } else if (media instanceof Mixtape) {
            ShareHelper.shareMixtape((Mixtape) media);
        }
    }

    /*
     * Live banner: it comes in, its text runs across once, then it goes.
     */

    private void showLiveBanner() {
        if (liveBannerShowing || marqueeAnimating || liveMarquee == null || BaseApplication.getLiveVideo() == null) {
            return;
        }
        setLiveBannerShowing(this, true);
        setMarqueeAnimating(this, true);
        liveMarquee.setText(BaseApplication.getLiveVideo().getName());
        liveBannerLayout.setAlpha(0.0F);
        liveBannerLayout.animate().alpha(1.0F).setDuration(300L).setListener(new MainActivity$10(this)).start();
    }

    static void hideLiveBanner(MainActivity activity) {
        activity.liveBannerLayout.animate().alpha(0.0F).setDuration(300L).setListener(new MainActivity$2(activity)).start();
    }

    static void setLiveBannerShowing(MainActivity activity, boolean showing) {
        activity.liveBannerShowing = showing;
    }

    static void setMarqueeAnimating(MainActivity activity, boolean animating) {
        activity.marqueeAnimating = animating;
    }

    /*
     * Account.
     */

    static AccessTokenTracker getAccessTokenTracker(MainActivity activity) {
        return activity.accessTokenTracker;
    }

    /**
     * The account of a Facebook token.
     */
    static void loadUserAccount(MainActivity activity, String facebookToken) {
        Integer version = activity.getResources().getInteger(R.integer.version_major) >= 2 ? activity.getResources().getInteger(R.integer.version_major) : null;
        activity.api.getFacebookAccount(activity.getString(R.string.api_key), version, activity.getString(R.string.device_id), facebookToken, new MainActivity$9(activity));
    }

    /*
     * Events of the screens.
     */

    @Subscribe
    public void onSnackBarEvent(SnackBarEvent event) {
        Snackbar snackbar = Snackbar.make(container, event.getText(), Snackbar.LENGTH_LONG);
        if (event.getAction() != -1 && event.getOnClickListener() != null) {
            snackbar.setAction(event.getAction(), event.getOnClickListener());
        }
        snackbar.show();
    }

    /**
     * The home screen is the full player, so the mini player stays away there. "Expanded" asks
     * for the full player.
     */
    @Subscribe
    public void onMiniPlayerEvent(MiniPlayerEvent event) {
        boolean home = getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment;
        miniPlayer.setVisibility(event.isVisible() && !home ? View.VISIBLE : View.GONE);
        showMiniPlayer();
        if (event.isExpanded() && !home) {
            expandPlayer();
        } else if (event.isVisible() && !home && playerExpanded) {
            collapsePlayer();
        }
    }

    @Subscribe
    public void onPlayingEvent(PlayingEvent event) {
        showMiniPlayer();
    }

    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        showMiniPlayer();
    }

    @Subscribe
    public void onPlayingProgress(PlayingProgressEvent event) {
        miniPlayerProgressBar.setMax(event.getDuration());
        miniPlayerProgressBar.setProgress(event.getPosition());
    }

    @Subscribe
    public void onSetupEvent(SetupEvent event) {
        watchRadios();
        if (playOnSetup) {
            playOnSetup = false;
            WebRadios radio = BaseApplication.getCurrentRadio();
            for (WebRadios named : BaseApplication.getWebRadios()) {
                radio = named.getName().equals(shortcutRadioName) ? named : radio;
            }
            PlayerManager.getInstance().play(radio);
        }
        ShortcutHelper.createDynamicShortcuts(this);
        showMiniPlayer();
    }

    /**
     * The now-playing data of every radio is followed once the radios are known.
     */
    private void watchRadios() {
        HashMap<Integer, Boolean> radios = new HashMap<>();
        for (Integer radioId : BaseApplication.getWebRadiosById().keySet()) {
            radios.put(radioId, false);
        }
        MetadatasService.initRadios(this, radios);
    }

    /**
     * The menu depends on the app infos and on the time (the live item), so it is made again.
     */
    @Subscribe
    public void onAppInfosEvent(AppInfosEvent event) {
        menuFragment.populateMenuItems();
    }

    @Subscribe
    public void onDrawerOpened(DrawerOpenedEvent event) {
        menuFragment.populateMenuItems();
    }

    @Subscribe
    public void onLiveEnableEvent(LiveEnableEvent event) {
        menuFragment.populateMenuItems();
        showLiveBanner();
    }

    /**
     * Signed out: the favourites are the device's again.
     */
    @Subscribe
    public void onLogOutEvent(LogOutEvent event) {
        FavoritesManager.getInstance(this).loadFavorites(FavoritesManager.getInstance(this).getUserId());
    }

    /**
     * Publishing on: the token of the coming Facebook login is followed again (MainActivity$5).
     */
    @Subscribe
    public void onFacebookEvent(FacebookEvent event) {
        if (event.isEnabled()) {
            accessTokenTracker.startTracking();
        }
    }

    @Subscribe
    public void onAppDownloadEvent(AppDownloadEvent event) {
        AnalyticsTracker2.getInstance().setCategory(R.string.GA2_category_advertising).setLabel(R.string.GA2_label_applications).sendEvent(event.getAppName());
    }
}
