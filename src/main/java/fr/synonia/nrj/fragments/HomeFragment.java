package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Target;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.adapters.MainPagerAdapter2;
import fr.synonia.nrj.ads.AdPlacement;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.models.events.PlayerEvent;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.models.events.PlayingProgressEvent;
import fr.synonia.nrj.models.events.PlaylistChangedEvent;
import fr.synonia.nrj.models.events.SetupEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.rest.ApiServiceFactory;
import fr.synonia.nrj.rest.MTSAPI;
import fr.synonia.nrj.services.player.MetadatasService;
import fr.synonia.nrj.ui.alarms.PlayPauseButtonController;
import fr.synonia.nrj.ui.views.PageStripViewPager;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;
import fr.synonia.nrj.util.ViewAnimator;

import java.util.concurrent.TimeUnit;

/**
 * The home screen: the player on top (jacket, claim, controls), the pages Suggestions, Listening
 * and Favourites below, an ad banner, the live card and the marketing banner.
 */
public class HomeFragment extends AbstractFragment {

    static final String ARG_PAGE = "ARG_PAGE";

    @Nullable @BindView(R.id.marketing_banner) RelativeLayout marketingBanner;
    @Nullable @BindView(R.id.marketing_banner_webview) WebView marketingBannerWebView;
    @Nullable @BindView(R.id.marketing_banner_close_button) ImageButton marketingCloseButton;
    @BindView(R.id.main_pager) PageStripViewPager pager;
    @BindView(R.id.pager_header) PagerSlidingTabStrip tabs;
    @BindView(R.id.main_banner) ViewGroup banner;
    @BindView(R.id.main_claim) TextView claim;
    @BindView(R.id.playing_jacket) ImageView jacket;
    @Nullable @BindView(R.id.top) FrameLayout top;
    @Nullable @BindView(R.id.reveal) FrameLayout reveal;
    @Nullable @BindView(R.id.main_progress) View activityIndicator;
    @Nullable @BindView(R.id.listening_first_title) TextView listeningFirstTitle;
    @Nullable @BindView(R.id.listening_first_artist) TextView listeningFirstArtist;
    @Nullable @BindView(R.id.listening_radio_logo) ImageView listeningRadioLogo;
    @Nullable @BindView(R.id.listening_favorite_imageview) ImageView listeningFavoriteImageView;
    @Nullable @BindView(R.id.listening_radio_button) RelativeLayout listeningRadioButton;
    @Nullable @BindView(R.id.top_reveal) View topReveal;
    @Nullable @BindView(R.id.jacket_layout) FrameLayout jacketLayout;
    @Nullable @BindView(R.id.top_background) View topBackground;
    @Nullable @BindView(R.id.jacket_overlay) ImageView overlay;
    @Nullable @BindView(R.id.playpause_control_layout_left) FrameLayout playPauseControlLayoutLeft;
    @Nullable @BindView(R.id.playpause_control_layout_right) FrameLayout playPauseControlLayoutRight;
    @Nullable @BindView(R.id.dislike) ImageButton dislike;
    @Nullable @BindView(R.id.media_route_button) MediaRouteButton chromecastMediaRouteButton;
    @Nullable @BindView(R.id.like) ImageButton like;
    @Nullable @BindView(R.id.like_layout) View likeLayout;
    @Nullable @BindView(R.id.previous) Button previous;
    @Nullable @BindView(R.id.next) Button next;
    @Nullable @BindView(R.id.share) Button share;
    @Nullable @BindView(R.id.listening_menu) Button menuButton;
    @Nullable @BindView(R.id.listening_controls) View listeningControls;
    @Nullable @BindView(R.id.seek_bar_controls) View seekBarControls;
    @Nullable @BindView(R.id.seek_bar) SeekBar seekBar;
    @Nullable @BindView(R.id.elapsed_time) TextView elapsedTimeTextView;
    @Nullable @BindView(R.id.remaining_time) TextView remainingTimeTextView;
    @Nullable @BindView(R.id.tips_overlay) View tipsOverlay;
    @Nullable @BindView(R.id.tips_overlay_background) View tipsOverlayBackground;
    @Nullable @BindView(R.id.tips_explanation) View tipsTextView;
    @Nullable @BindView(R.id.main_live_card) CardView liveCardView;
    @Nullable @BindView(R.id.live_cta_close) ImageButton liveClose;
    @Nullable @BindView(R.id.live_cta_play) ImageView livePlayImageView;
    @Nullable @BindView(R.id.live_cta_claim) TextView liveClaimTextView;
    @Nullable @BindView(R.id.listening_next_imageview) ImageView nextImageView;

    /**
     * The page shown first: Listening, unless the arguments name another.
     */
    private int currentPage = 1;
    private boolean shrunk;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator expandAnimator;
    private Animator revealAnimator;
    private Playlist playlist;
    private boolean seeking;
    private boolean marketingPageLoaded;
    private ActionBar actionBar;
    private Media shownMedia;
    private MTSAPI api;
    private PlayPauseButtonController playPauseLeft;
    private PlayPauseButtonController playPauseRight;
    /**
     * Picasso keeps its targets weakly, so the jacket target is held here.
     */
    private final Target jacketTarget = new HomeFragment$13(this);

    public static HomeFragment newInstance(int page) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home shows the full player, so the mini player goes away.
        BaseApplication.getEventBus().post(new MiniPlayerEvent(false, false));
        actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
        }
        api = ApiServiceFactory.create2(MTSAPI.class).createService(getString(R.string.api_base_url));
        if (getArguments() != null) {
            currentPage = getArguments().getInt(ARG_PAGE, currentPage);
        }

        pager.setAdapter(new MainPagerAdapter2(getChildFragmentManager(), this));
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new HomeFragment$2(this));
        pager.setCurrentItem(currentPage);

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new HomeFragment$15(this));
        }
        if (like != null) {
            like.setOnClickListener(v -> PlayerManager.getInstance().likeSong());
        }
        if (dislike != null) {
            dislike.setOnClickListener(v -> PlayerManager.getInstance().unlikeSong());
        }
        if (previous != null) {
            previous.setOnClickListener(v -> PlayerManager.getInstance().playPrevious());
        }
        if (next != null) {
            next.setOnClickListener(v -> PlayerManager.getInstance().playNext());
        }
        if (nextImageView != null) {
            nextImageView.setOnClickListener(v -> PlayerManager.getInstance().playNext());
        }
        if (share != null) {
            share.setOnClickListener(v -> ((MainActivity) getActivity()).share());
        }
        if (menuButton != null) {
            menuButton.setOnClickListener(this::onMenuClicked);
        }
        if (listeningRadioButton != null) {
            listeningRadioButton.setOnClickListener(v -> pager.setCurrentItem(1));
        }
        if (liveClose != null) {
            liveClose.setOnClickListener(v -> hideLiveCard(new HomeFragment$9(this)));
        }
        if (livePlayImageView != null) {
            livePlayImageView.setOnClickListener(v -> onLivePlayClicked());
        }
        if (marketingCloseButton != null) {
            marketingCloseButton.setOnClickListener(v -> hideMarketingBanner(this));
        }
        if (marketingBannerWebView != null) {
            marketingBannerWebView.setWebViewClient(new HomeWebViewClient(this));
        }
        ViewAnimator.startAnimation(getActivity(), banner, AdPlacement.BANNER);

        showMedia();
        api.getMoods(getString(R.string.api_key), version(), getString(R.string.device_id), new HomeFragment$16(this));
        api.getAppInfos(getString(R.string.api_key), version(), getString(R.string.device_id), new HomeFragment$17(this));
        BaseApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        for (PlayPauseButtonController controller : new PlayPauseButtonController[]{playPauseLeft, playPauseRight}) {
            if (controller != null) {
                controller.release();
            }
        }
        playPauseLeft = null;
        playPauseRight = null;
        for (Animator animator : new Animator[]{shrinkAnimator, expandAnimator, revealAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        super.onDestroyView();
    }

    /**
     * The version parameter is sent only when it is 2 or more.
     */
    private Integer version() {
        int version = getResources().getInteger(R.integer.version_major);
        return version >= 2 ? version : null;
    }

    /*
     * Accessors for the listeners of this screen.
     */

    static void setCurrentPage(HomeFragment fragment, int page) {
        fragment.currentPage = page;
        // The lists of the other pages take the room of the full player.
        if (page == 1) {
            fragment.expand();
        } else {
            fragment.shrink();
        }
    }

    /**
     * The mood arrives after the pages are made: the suggestions page reads it again when it is
     * turned to.
     */
    static void onSuggestionsPageSelected(HomeFragment fragment) {
        if (fragment.getChildFragmentManager().getFragments() != null) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof SuggestionsFragment && page.isResumed()) {
                    ((SuggestionsFragment) page).refresh();
                }
            }
        }
    }

    static void setShrinkAnimator(HomeFragment fragment, ValueAnimator animator) {
        fragment.shrinkAnimator = animator;
    }

    static void setExpandAnimator(HomeFragment fragment, ValueAnimator animator) {
        fragment.expandAnimator = animator;
    }

    static void setRevealAnimator(HomeFragment fragment, Animator animator) {
        fragment.revealAnimator = animator;
    }

    static void setPlaylist(HomeFragment fragment, Playlist playlist) {
        fragment.playlist = playlist;
        fragment.showSong();
    }

    static void setSeeking(HomeFragment fragment, boolean seeking) {
        fragment.seeking = seeking;
    }

    static void setMarketingPageLoaded(HomeFragment fragment, boolean loaded) {
        boolean first = loaded && !fragment.marketingPageLoaded;
        fragment.marketingPageLoaded = loaded;
        if (first && fragment.marketingBanner != null && fragment.getActivity() != null) {
            fragment.marketingBanner.animate().alpha(1.0F).setDuration(300L)
                    .setListener(new HomeFragment$19(fragment, true, fragment.getResources().getInteger(R.integer.marketing_banner_duration)))
                    .start();
        }
    }

    static void setActionBar(HomeFragment fragment, ActionBar actionBar) {
        fragment.actionBar = actionBar;
    }

    static ActionBar getActionBar(HomeFragment fragment) {
        return fragment.actionBar;
    }

    static void hideMarketingBanner(HomeFragment fragment) {
        if (fragment.marketingBanner != null && fragment.marketingBanner.getVisibility() == View.VISIBLE) {
            Animation fade = new AlphaAnimation(1.0F, 0.0F);
            fade.setDuration(300L);
            fade.setAnimationListener(new HomeFragment$20(fragment));
            fragment.marketingBanner.startAnimation(fade);
        }
    }

    /**
     * With the app infos and a network: the media picked for the top, the live videos and, when the
     * marketing space is on and its banner was not seen yet, the banner page.
     */
    static void onAppInfosReady(HomeFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.showMedia();
        fragment.api.getLiveVideos(fragment.getString(R.string.api_key), fragment.version(), fragment.getString(R.string.device_id), new HomeFragment$18(fragment));
        AppInfos infos = BaseApplication.getAppInfos();
        if (fragment.marketingBannerWebView != null && infos.hasMarketingMenu() && !TextUtils.isEmpty(infos.getMarketingBannerUrl())
                && !FavoritesManager.getInstance(fragment.getActivity()).isMarketingBannerSeen()) {
            fragment.marketingBannerWebView.loadUrl(infos.getMarketingBannerUrl());
        }
    }

    static void onLiveEnabled(HomeFragment fragment) {
        if (fragment.liveCardView == null || fragment.getActivity() == null || BaseApplication.getLiveVideo() == null) {
            return;
        }
        if (fragment.liveClaimTextView != null) {
            fragment.liveClaimTextView.setText(BaseApplication.getLiveVideo().getName());
        }
        fragment.liveCardView.setAlpha(0.0F);
        fragment.liveCardView.animate().alpha(1.0F).setDuration(300L).setListener(new HomeFragment$8(fragment)).start();
    }

    private void hideLiveCard(Animator.AnimatorListener listener) {
        liveCardView.animate().alpha(0.0F).setDuration(300L).setListener(listener).start();
    }

    /**
     * The live card's play button opens the Live screen of the drawer.
     */
    private void onLivePlayClicked() {
        hideLiveCard(new HomeFragment$10(this));
        MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (menu != null) {
            menu.selectItemById(MenuFragment.liveMenuId);
        }
    }

    /*
     * The player on top.
     */

    private void shrink() {
        if (shrunk || top == null) {
            return;
        }
        shrunk = true;
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        shrinkAnimator = ValueAnimator.ofFloat(0.0F, 30.0F);
        shrinkAnimator.addUpdateListener(new HomeFragment$6(this));
        shrinkAnimator.addListener(new HomeFragment$5(this));
        shrinkAnimator.setDuration(300L).start();
    }

    private void expand() {
        if (!shrunk || top == null) {
            return;
        }
        shrunk = false;
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        expandAnimator = ValueAnimator.ofFloat(30.0F, 0.0F);
        expandAnimator.addUpdateListener(new HomeFragment$6(this));
        expandAnimator.addListener(new HomeFragment$7(this));
        expandAnimator.setDuration(300L).start();
    }

    /**
     * Shows the media the player holds; a new media comes in with a reveal of its colour.
     */
    private void showMedia() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        // The compact (left) and full (right) play buttons, once the player session exists.
        if (playPauseLeft == null && playPauseRight == null && PlayerManager.getInstance().getPlayer() != null) {
            if (playPauseControlLayoutLeft != null) {
                playPauseLeft = new PlayPauseButtonController(getActivity(), playPauseControlLayoutLeft, PlayerManager.getInstance().getPlayer());
            }
            if (playPauseControlLayoutRight != null) {
                playPauseRight = new PlayPauseButtonController(getActivity(), playPauseControlLayoutRight, PlayerManager.getInstance().getPlayer());
            }
        }
        boolean changed = media != shownMedia;
        shownMedia = media;
        if (seekBarControls != null) {
            seekBarControls.setVisibility(media instanceof WebRadios || media == null ? View.GONE : View.VISIBLE);
        }
        if (media instanceof WebRadios) {
            WebRadios radio = (WebRadios) media;
            claim.setText(!TextUtils.isEmpty(radio.getGeoClaim()) ? radio.getGeoClaim() : radio.getClaim());
            if (listeningRadioLogo != null) {
                PicassoProvider.getPicasso(BaseApplication.getAppContext()).load(BaseApplication.getLogoUrl(radio.getLogo())).into(listeningRadioLogo);
            }
            if (listeningFavoriteImageView != null) {
                listeningFavoriteImageView.setVisibility(FavoritesManager.getInstance(getActivity()).isFavorite(radio) ? View.VISIBLE : View.GONE);
            }
            if (nextImageView != null) {
                nextImageView.setVisibility(radio.hasNext() ? View.VISIBLE : View.GONE);
            }
            if (changed) {
                startReveal(reveal, new HomeFragment$11(this, radio));
            }
            onPlaylistChanged(null);
        } else {
            if (media instanceof PodcastEpisode) {
                claim.setText(((PodcastEpisode) media).getTitle());
            } else if (media instanceof Mixtape) {
                claim.setText(((Mixtape) media).getTitle());
            } else {
                claim.setText(null);
            }
            if (changed && media == null) {
                startReveal(reveal, new HomeFragment$14(this));
            } else if (changed) {
                startReveal(topReveal, new HomeFragment$1(this, ContextCompat.getColor(getActivity(), R.color.listening_overlay_default)));
            }
            setPlaylist(this, null);
        }
    }

    /**
     * A circular reveal of the target over the top from its bottom centre.
     */
    private void startReveal(View target, Animator.AnimatorListener listener) {
        if (target == null) {
            return;
        }
        // Before the screen is drawn the new state is set at once.
        if (!target.isAttachedToWindow()) {
            listener.onAnimationStart(null);
            listener.onAnimationEnd(null);
            return;
        }
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(target, target.getWidth() / 2, target.getHeight(), 0.0F,
                (float) Math.hypot(target.getWidth(), target.getHeight()));
        animator.addListener(listener);
        animator.setDuration(500L);
        revealAnimator = animator;
        animator.start();
    }

    /**
     * The song on air: its texts, from the playlist of the radio playing, and its cover as the
     * jacket (else the radio's logo), from the playlist the last reveal's end set ($11, $12).
     */
    private void showSong() {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        Metadata song = playlist != null ? playlist.getCurrentMetadata() : null;
        Playlist playing = media instanceof WebRadios ? MetadatasService.getPlaylist(((WebRadios) media).getRadioId()) : null;
        Metadata onAir = playing != null ? playing.getCurrentMetadata() : null;
        if (listeningFirstTitle != null) {
            listeningFirstTitle.setText(onAir != null ? onAir.getTitle() : media instanceof WebRadios ? ((WebRadios) media).getName() : null);
        }
        if (listeningFirstArtist != null) {
            listeningFirstArtist.setText(onAir != null ? onAir.getArtistName() : media instanceof WebRadios ? ((WebRadios) media).getClaim() : null);
        }
        String image = null;
        if (song != null && !TextUtils.isEmpty(song.getCoverImage())) {
            image = BaseApplication.getCoverUrl(song.getCoverImage());
        } else if (media instanceof WebRadios) {
            WebRadios radio = (WebRadios) media;
            image = BaseApplication.getLogoUrl(PlayerManager.getInstance().isHdLogoEnabled() && !TextUtils.isEmpty(radio.getLogoHD()) ? radio.getLogoHD() : radio.getLogo());
        } else if (media instanceof Mixtape) {
            image = ((Mixtape) media).getPicture();
        } else if (media instanceof PodcastEpisode && ((PodcastEpisode) media).getPodcast() != null) {
            image = ((PodcastEpisode) media).getPodcast().getPicture();
        }
        if (!TextUtils.isEmpty(image)) {
            PicassoProvider.getPicasso(BaseApplication.getAppContext()).load(image).into(jacketTarget);
        }
    }

    /**
     * The texts show the song of the radio playing at once; a new song's cover comes in with a
     * reveal. Other radios' playlists are ignored.
     */
    @Subscribe
    public void onPlaylistChanged(PlaylistChangedEvent event) {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (!(media instanceof WebRadios)) {
            return;
        }
        Playlist current = MetadatasService.getPlaylist(((WebRadios) media).getRadioId());
        Metadata song = current != null ? current.getCurrentMetadata() : null;
        Metadata shown = playlist != null ? playlist.getCurrentMetadata() : null;
        showSong();
        if (song != null && (shown == null || !TextUtils.equals(song.getSg(), shown.getSg()))) {
            startReveal(reveal, new HomeFragment$12(this, current));
        }
    }

    /**
     * The loading indicator shows while the player connects or buffers.
     */
    @Subscribe
    public void onPlayingEvent(PlayingEvent event) {
        boolean loading = event.getState() == PlaybackStateCompat.STATE_BUFFERING || event.getState() == PlaybackStateCompat.STATE_CONNECTING;
        if (activityIndicator != null) {
            activityIndicator.animate().alpha(loading ? 1.0F : 0.0F).setDuration(200L)
                    .setListener(loading ? new HomeFragment$4(this) : new HomeFragment$3(this)).start();
        }
        showMedia();
    }

    /**
     * Posted when a media starts: the top shows it.
     */
    @Subscribe
    public void onMiniPlayerEvent(MiniPlayerEvent event) {
        showMedia();
    }

    @Subscribe
    public void onPlayingProgress(PlayingProgressEvent event) {
        if (seekBar == null || seeking) {
            return;
        }
        seekBar.setMax(event.getDuration());
        seekBar.setProgress(event.getPosition());
        if (elapsedTimeTextView != null && remainingTimeTextView != null) {
            elapsedTimeTextView.setText(formatTime(event.getPosition()));
            remainingTimeTextView.setText("-" + formatTime(event.getDuration() - event.getPosition()));
        }
    }

    private static String formatTime(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    /**
     * New radios: the pages are made again from them.
     */
    @Subscribe
    public void onSetup(SetupEvent event) {
        pager.getAdapter().notifyDataSetChanged();
        showMedia();
    }

    @Subscribe
    public void onPlayerEvent(PlayerEvent event) {
        if (event.getState() == PlayerEvent.EXPANDED) {
            expand();
        }
    }

    /**
     * The player's menu adds the radio playing to the favourites or takes it out; the main radio
     * has no menu.
     */
    private void onMenuClicked(View v) {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (!(media instanceof WebRadios) || ((WebRadios) media).isPremium()) {
            return;
        }
        WebRadios radio = (WebRadios) media;
        FavoritesManager favorites = FavoritesManager.getInstance(getActivity());
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_listening_popup, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.action_add_to_favorites).setVisible(!favorites.isFavorite(radio));
        popupMenu.getMenu().findItem(R.id.action_delete_from_favorites).setVisible(favorites.isFavorite(radio));
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_add_to_favorites) {
                favorites.addWebRadio(radio);
            } else {
                favorites.removeWebRadio(radio);
            }
            showMedia();
            return true;
        });
        popupMenu.show();
    }
}
