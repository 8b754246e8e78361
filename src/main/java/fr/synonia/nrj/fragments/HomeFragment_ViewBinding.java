/*
 * Wires the views of a HomeFragment's inflated layout into that fragment's fields, and later
 * clears them, through ButterKnife's Unbinder interface. The constructor runs once per view tree
 * and looks up each id under the given source view. unbind may run at most once afterwards and
 * nulls every field the constructor assigned, so the fragment stops holding the old view tree. The
 * only state the two methods share is the target reference: the constructor sets it and unbind
 * clears it, which is how a second unbind is detected.
 */
package fr.synonia.nrj.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import fr.synonia.nrj.R;
import fr.synonia.nrj.ui.views.PageStripViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is non-null from construction until the first unbind
   * call, and null afterwards, which marks this binding as used up.
   */
  private HomeFragment target;

  /**
   * Must run on the UI thread. Five lookups are required and throw IllegalStateException when
   * their id is absent, so every layout this fragment inflates must contain them. All other
   * lookups leave their field null when the id is absent.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.marketingBanner = Utils.findOptionalViewAsType(source, R.id.marketing_banner, "field 'marketingBanner'", RelativeLayout.class);
    target.marketingBannerWebView = Utils.findOptionalViewAsType(source, R.id.marketing_banner_webview, "field 'marketingBannerWebView'", WebView.class);
    target.marketingCloseButton = Utils.findOptionalViewAsType(source, R.id.marketing_banner_close_button, "field 'marketingCloseButton'", ImageButton.class);
    // First required lookup. From pager through jacket, a missing id aborts the whole binding with
    // an exception, so the fragment can use these five fields without null checks.
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'pager'", PageStripViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_header, "field 'tabs'", PagerSlidingTabStrip.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'banner'", ViewGroup.class);
    target.claim = Utils.findRequiredViewAsType(source, R.id.main_claim, "field 'claim'", TextView.class);
    target.jacket = Utils.findRequiredViewAsType(source, R.id.playing_jacket, "field 'jacket'", ImageView.class);
    // From here on every lookup is optional: a missing id leaves the field null, so the fragment
    // must check these fields before use.
    target.top = Utils.findOptionalViewAsType(source, R.id.top, "field 'top'", FrameLayout.class);
    target.reveal = Utils.findOptionalViewAsType(source, R.id.reveal, "field 'reveal'", FrameLayout.class);
    // A plain findViewById call gives no descriptive error message and returns null when the id is
    // absent. The same holds for topReveal, topBackground, likeLayout, listeningControls,
    // seekBarControls and the three tips views.
    target.activityIndicator = source.findViewById(R.id.main_progress);
    target.listeningFirstTitle = Utils.findOptionalViewAsType(source, R.id.listening_first_title, "field 'listeningFirstTitle'", TextView.class);
    target.listeningFirstArtist = Utils.findOptionalViewAsType(source, R.id.listening_first_artist, "field 'listeningFirstArtist'", TextView.class);
    target.listeningRadioLogo = Utils.findOptionalViewAsType(source, R.id.listening_radio_logo, "field 'listeningRadioLogo'", ImageView.class);
    target.listeningFavoriteImageView = Utils.findOptionalViewAsType(source, R.id.listening_favorite_imageview, "field 'listeningFavoriteImageView'", ImageView.class);
    target.listeningRadioButton = Utils.findOptionalViewAsType(source, R.id.listening_radio_button, "field 'listeningRadioButton'", RelativeLayout.class);
    target.topReveal = source.findViewById(R.id.top_reveal);
    target.jacketLayout = Utils.findOptionalViewAsType(source, R.id.jacket_layout, "field 'jacketLayout'", FrameLayout.class);
    target.topBackground = source.findViewById(R.id.top_background);
    target.overlay = Utils.findOptionalViewAsType(source, R.id.jacket_overlay, "field 'overlay'", ImageView.class);
    target.playPauseControlLayoutLeft = Utils.findOptionalViewAsType(source, R.id.playpause_control_layout_left, "field 'playPauseControlLayoutLeft'", FrameLayout.class);
    target.playPauseControlLayoutRight = Utils.findOptionalViewAsType(source, R.id.playpause_control_layout_right, "field 'playPauseControlLayoutRight'", FrameLayout.class);
    target.dislike = Utils.findOptionalViewAsType(source, R.id.dislike, "field 'dislike'", ImageButton.class);
    target.chromecastMediaRouteButton = Utils.findOptionalViewAsType(source, R.id.media_route_button, "field 'chromecastMediaRouteButton'", MediaRouteButton.class);
    target.like = Utils.findOptionalViewAsType(source, R.id.like, "field 'like'", ImageButton.class);
    target.likeLayout = source.findViewById(R.id.like_layout);
    target.previous = Utils.findOptionalViewAsType(source, R.id.previous, "field 'previous'", Button.class);
    target.next = Utils.findOptionalViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.share = Utils.findOptionalViewAsType(source, R.id.share, "field 'share'", Button.class);
    target.menuButton = Utils.findOptionalViewAsType(source, R.id.listening_menu, "field 'menuButton'", Button.class);
    target.listeningControls = source.findViewById(R.id.listening_controls);
    target.seekBarControls = source.findViewById(R.id.seek_bar_controls);
    target.seekBar = Utils.findOptionalViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.elapsedTimeTextView = Utils.findOptionalViewAsType(source, R.id.elapsed_time, "field 'elapsedTimeTextView'", TextView.class);
    target.remainingTimeTextView = Utils.findOptionalViewAsType(source, R.id.remaining_time, "field 'remainingTimeTextView'", TextView.class);
    target.tipsOverlay = source.findViewById(R.id.tips_overlay);
    target.tipsOverlayBackground = source.findViewById(R.id.tips_overlay_background);
    target.tipsTextView = source.findViewById(R.id.tips_explanation);
    target.liveCardView = Utils.findOptionalViewAsType(source, R.id.main_live_card, "field 'liveCardView'", CardView.class);
    target.liveClose = Utils.findOptionalViewAsType(source, R.id.live_cta_close, "field 'liveClose'", ImageButton.class);
    target.livePlayImageView = Utils.findOptionalViewAsType(source, R.id.live_cta_play, "field 'livePlayImageView'", ImageView.class);
    target.liveClaimTextView = Utils.findOptionalViewAsType(source, R.id.live_cta_claim, "field 'liveClaimTextView'", TextView.class);
    target.nextImageView = Utils.findOptionalViewAsType(source, R.id.listening_next_imageview, "field 'nextImageView'", ImageView.class);
  }

  /**
   * Copies target into a local and nulls the member before touching any field. A second call
   * therefore finds null and throws instead of clearing the fragment's fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reached on any unbind after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset here, including those that were already null. A
    // field added to the constructor must be added to this list too, or the fragment keeps a
    // reference to the old views.
    target.marketingBanner = null;
    target.marketingBannerWebView = null;
    target.marketingCloseButton = null;
    target.pager = null;
    target.tabs = null;
    target.banner = null;
    target.claim = null;
    target.jacket = null;
    target.top = null;
    target.reveal = null;
    target.activityIndicator = null;
    target.listeningFirstTitle = null;
    target.listeningFirstArtist = null;
    target.listeningRadioLogo = null;
    target.listeningFavoriteImageView = null;
    target.listeningRadioButton = null;
    target.topReveal = null;
    target.jacketLayout = null;
    target.topBackground = null;
    target.overlay = null;
    target.playPauseControlLayoutLeft = null;
    target.playPauseControlLayoutRight = null;
    target.dislike = null;
    target.chromecastMediaRouteButton = null;
    target.like = null;
    target.likeLayout = null;
    target.previous = null;
    target.next = null;
    target.share = null;
    target.menuButton = null;
    target.listeningControls = null;
    target.seekBarControls = null;
    target.seekBar = null;
    target.elapsedTimeTextView = null;
    target.remainingTimeTextView = null;
    target.tipsOverlay = null;
    target.tipsOverlayBackground = null;
    target.tipsTextView = null;
    target.liveCardView = null;
    target.liveClose = null;
    target.livePlayImageView = null;
    target.liveClaimTextView = null;
    target.nextImageView = null;
  }
}
