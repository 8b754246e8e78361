/*
 * Builds plain-text share intents for a mixtape, a podcast episode or the song playing on a radio,
 * and opens the system chooser on them from the application context. Each share is logged in two
 * steps: an event is sent through AnalyticsTracker2 before the intent is built, and
 * AnalyticsTracker.trackShare is called after the chooser starts. The song share does nothing when
 * metadata is null. If its URL cannot be built, it stops after the first event.
 */
package fr.synonia.nrj.util;

import android.content.Intent;
import android.text.TextUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Helper class pour le partage.
 */
public class ShareHelper {

    /**
     * The shared text comes only from the radiobox_share_mixtape resource, filled with the mixtape
     * title and then the app name; this method adds no link.
     */
    public static void shareMixtape(Mixtape mixtape) {

        // Événement analytics du partage
        AnalyticsTracker2.getInstance()
                .setCategory(R.integer.category_share)
                .setAction(R.string.action_share)
                .sendEvent(BaseApplication.getAppContext()
                                .getString(R.string.label_inapp_sharing_service)
                );

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, BaseApplication
                .getAppContext()
                .getString(R.string.radiobox_share_mixtape, mixtape.getTitle(),
                        BaseApplication.getAppContext().getString(R
                                .string.app_name))
        );
        shareIntent.setType("text/plain");
        // The chooser wraps the send intent and is titled by share_checker_title; the chooser, not
        // the bare send intent, is the one started.
        Intent sharedIntentwithChooser = Intent.createChooser(shareIntent, BaseApplication.getAppContext().getResources().getText
                (R.string.share_checker_title));

        // Required because startActivity is called on the application context rather than on an
        // activity; Android refuses to start it from there without this flag.
        sharedIntentwithChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(sharedIntentwithChooser);

        // Passes an empty second argument, whereas shareRadioMetadata passes the artist name in
        // that position.
        AnalyticsTracker.getInstance().trackShare(mixtape.getTitle(), "");
    }

    public static void sharePodcastEpisode(PodcastEpisode podcastEpisode) {

        // Événement analytics du partage
        AnalyticsTracker2.getInstance()
                .setCategory(R.integer.category_share)
                .setAction(R.string.action_share)
                .sendEvent(BaseApplication.getAppContext()
                                .getString(R.string.label_inapp_sharing_service)
                );


        Intent tShareIntent = new Intent();
        tShareIntent.setAction(Intent.ACTION_SEND);
        // The text resource receives three values in this order: podcast title, episode title,
        // episode URL. podcastEpisode.getPodcast() must be non-null here.
        tShareIntent.putExtra(Intent.EXTRA_TEXT, BaseApplication
                .getAppContext()
                .getString(R.string
                        .podcast_share_podcast,
                        podcastEpisode.getPodcast().getTitle(),
                        podcastEpisode.getTitle(),
                        podcastEpisode.getUrl())
        );
        tShareIntent.setType("text/plain");
        Intent tShareIntentChooser = Intent.createChooser(tShareIntent, BaseApplication.getAppContext().getResources().getText
                (R.string.share_checker_title));

        tShareIntentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(tShareIntentChooser);

        AnalyticsTracker.getInstance().trackShare(podcastEpisode.getTitle(), "");
    }

    public static void shareRadioMetadata(WebRadios radio, Metadata metadata) {
        // With null metadata nothing happens at all, not even the analytics event.
        if (metadata != null) {
            // Événement analytics du partage
            AnalyticsTracker2.getInstance()
                    .setCategory(R.integer.category_share)
                    .setAction(R.string.action_share)
                    .sendEvent(BaseApplication.getAppContext()
                                    .getString(R.string.label_inapp_sharing_service)
                    );

            // Stays null if encoding fails, so the isEmpty check below then skips the share,
            // although the AnalyticsTracker2 event above has already been sent.
            String shareUrl = null;
            try {
                // Seven positional arguments fill share_song_url_format in this order, so the
                // resource's placeholders must follow it. Artist, title and radio name are
                // URL-encoded and then lowercased. For example, "Daft Punk" becomes "Daft+Punk"
                // and then "daft+punk", and an escape like "%C3%A9" becomes "%c3%a9". The cover
                // image URL is encoded but keeps its case.
                shareUrl = String.format(
                        BaseApplication.getAppContext().getString(R.string.share_song_url_format),
                        // Language
                        Locale.getDefault().getLanguage(),
                        // Brand ID
                        BaseApplication.getAppContext().getResources().getInteger(R.integer.brand_id),
                        // Artist name
                        URLEncoder.encode(metadata.getArtistName(), "UTF-8").toLowerCase(),
                        // Song Name
                        URLEncoder.encode(metadata.getTitle(), "UTF-8").toLowerCase(),
                        // Radio ID
                        radio.getRadioId(),
                        // Radio name
                        URLEncoder.encode(radio.getName(), "UTF-8").toLowerCase(),
                        // Artwork
                        URLEncoder.encode(metadata.getCoverImage(), "UTF-8")
                        );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only a built URL is shared, and the text sent is that URL alone.
            if (!TextUtils.isEmpty(shareUrl)) {

                Intent tShareIntent = new Intent();
                tShareIntent.setAction(Intent.ACTION_SEND);
                tShareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                tShareIntent.setType("text/plain");
                Intent tShareIntentChooser = Intent.createChooser(tShareIntent, BaseApplication.getAppContext().getResources().getText
                        (R.string.share_checker_title));

                tShareIntentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getAppContext().startActivity(tShareIntentChooser);

                // Unlike the mixtape and podcast shares, this one records both the song title and
                // the artist name.
                AnalyticsTracker.getInstance().trackShare(metadata.getTitle(), metadata.getArtistName());
            }
        }
    }
}
