/*
 * Turns the app's mixtape, podcast-episode and web-radio models into MediaMetadataCompat records
 * and playable MediaBrowserCompat items. Each toMetadata overload fills a builder with a custom
 * media-type key, a media id and display fields. The private toMediaItem overloads wrap that
 * metadata's description as a playable item, and the public list methods map whole lists in order.
 * Web-radio metadata reads shared application state: the HD-logo setting, the radio map and the
 * latest playlist held by MetadatasService.
 */
package fr.synonia.nrj.services.player.browse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.MixtapeSong;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.services.player.MetadatasService;

import java.util.ArrayList;

public final class MediaMapper {
    private final static String TAG = MediaMapper.class.getSimpleName();

    /**
     * Decodes a local image file into a full-colour ARGB_8888 bitmap. BitmapFactory.decodeFile
     * returns null when the file cannot be read or decoded.
     */
    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, options);
    }


    public static MediaMetadataCompat toMetadata(Mixtape mixtape) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        // All three kinds use the key spelled CUSTOM_MEDIA_TYPE_WEBRADIO, and its value tells them
        // apart, here the mixtape type.
        builder.putString("CUSTOM_MEDIA_TYPE_WEBRADIO",
                "CUSTOM_MEDIA_TYPE_MIXTAPE");
        builder.putString("__SOURCE__",
                mixtape.getLocalUrl());
        builder.putString("__LOGO__",
                "logo_podcast.png");

        // The media id is the decimal text of the object's hashCode; for example, a hash of -42
        // gives "-42".
        String mediaId = String.valueOf(mixtape.hashCode());
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);

        // Track fields come from the song at index 0. With no such song, the record holds only the
        // type, source, logo and id.
        MixtapeSong mixtapeSong = mixtape.getCurrentSong(0);
        if (mixtapeSong != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                    mixtapeSong.getArtist());

            // The cover is read as a local file path and decoded into the bitmap stored in the
            // metadata.
            if (!TextUtils.isEmpty(mixtapeSong.getCover())) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        decodeBitmap(mixtapeSong.getCover()));
            }


            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mixtapeSong.getTitle());
            // The artist is set to an empty string, while the song's artist goes into the album
            // field above.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");

        }

        return builder.build();
    }

    public static MediaMetadataCompat toMetadata(PodcastEpisode episode) {

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        builder.putString("CUSTOM_MEDIA_TYPE_WEBRADIO",
                "CUSTOM_MEDIA_TYPE_PODCAST");
        builder.putString("__SOURCE__",
                episode.getUrl());
        builder.putString("__LOGO__",
                "logo_podcast.png");


        String mediaId = String.valueOf(episode.hashCode());
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);

        // getPodcast() must return a podcast here: its title becomes the album and its picture the
        // album-art URI.
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                episode.getPodcast().getTitle());

        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                episode.getPodcast().getPicture());

        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");

        return builder.build();

    }

    public static MediaMetadataCompat toMetadata(WebRadios radios) {

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        builder.putString("CUSTOM_MEDIA_TYPE_WEBRADIO",
                "CUSTOM_MEDIA_TYPE_WEBRADIO");

        String logoUrl = "";
        // The HD logo is chosen only when the player setting allows it and the HD string is
        // non-empty. getLogoHD must not be null, because length() is called on it.
        if (PlayerManager.getInstance().isHdLogoEnabled() && radios.getLogoHD().length() > 0) {
            logoUrl = radios.getLogoHD();
        } else {
            logoUrl = radios.getLogo();
        }


        // The chosen logo is turned into a full URL. It is used only in the branch below where no
        // playlist metadata exists.
        logoUrl = BaseApplication.getLogoUrl(logoUrl);


        // Premium radios that have a geo radio are identified by their geo id, and all others by
        // their radio id. The playlist lookup below still uses the radio id.
        if (radios.isPremium() && radios.hasGeoRadio()) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    String.valueOf(radios.getGeoId()));
        } else {
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    String.valueOf(radios.getRadioId()));
        }

        // Only the first metadata entry of the radio's playlist is read, as the current track.
        Playlist playlist = MetadatasService.getPlaylist(radios.getRadioId());
        Metadata metadata = null;
        if (playlist != null && playlist.getMetadatas().size() > 0) {
            metadata = playlist.getMetadatas().get(0);
        }


        // With track metadata, the icon is the track cover and no album art is set. Without it,
        // the radio logo fills both album art and icon.
        if (metadata != null) {
            String coverImage = "";


            if (!TextUtils.isEmpty(metadata.getCoverImage())) {
                coverImage = BaseApplication.getCoverUrl(metadata.getCoverImage());
            }

            if (!TextUtils.isEmpty(metadata.getArtistName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getArtistName());
            }
            if (!TextUtils.isEmpty(metadata.getTitle())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getTitle());
            }
            if (!TextUtils.isEmpty(coverImage)) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverImage);
            }
            if (!TextUtils.isEmpty(radios.getName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, radios.getName());
            }

            // subtitle is "title-artist", or the artist alone when there is no title
            String subtitle = "";
            // For example, title "Song" with artist "Band" gives "Song-Band", and title "Song"
            // with an empty artist gives "Song-". No title with artist "Band" gives "Band".
            // Neither gives an empty subtitle, which is still stored.
            if (!TextUtils.isEmpty(metadata.getTitle())) {
                subtitle = subtitle + metadata.getTitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    subtitle = subtitle + "-" + metadata.getArtistName();
                } else {
                    subtitle = subtitle + metadata.getArtistName();
                }
            } else if (!TextUtils.isEmpty(metadata.getArtistName())) {
                if (!TextUtils.isEmpty(subtitle)) {
                    subtitle = subtitle + "-" + metadata.getArtistName();
                } else {
                    subtitle = subtitle + metadata.getArtistName();
                }
            }

            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle);


        } else {
            if (!TextUtils.isEmpty(radios.getName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, radios.getName());
            }

            if (!TextUtils.isEmpty(logoUrl)) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, logoUrl);
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, logoUrl);
            }
        }


        return builder.build();
    }

    /**
     * Output keeps the input order, and ids absent from the application's radio map are skipped. A
     * null list gives an empty list.
     */
    public static ArrayList<MediaBrowserCompat.MediaItem> fromRadioIds(ArrayList<Integer> radioIdsToPlay) {

        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        if (radioIdsToPlay != null) {
            for (int i : radioIdsToPlay) {
                if (BaseApplication.getWebRadiosById().containsKey(i)) {
                    items.add(toMediaItem(BaseApplication.getWebRadiosById().get(i)));
                }

            }
        }

        return items;
    }

    private static MediaBrowserCompat.MediaItem toMediaItem(Mixtape mixtape) {

        MediaMetadataCompat trackMetadata = toMetadata(mixtape);

        // Every item is flagged playable and not browsable, so it is a leaf in the browse tree.
        MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                trackMetadata.getDescription(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

        return item;
    }

    private static MediaBrowserCompat.MediaItem toMediaItem(PodcastEpisode episode) {

        MediaMetadataCompat trackMetadata = toMetadata(episode);

        MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                trackMetadata.getDescription(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

        return item;
    }

    private static MediaBrowserCompat.MediaItem toMediaItem(WebRadios webRadio) {

        MediaMetadataCompat trackMetadata = toMetadata(webRadio);

        MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                trackMetadata.getDescription(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

        return item;
    }

    /**
     * Unlike fromRadioIds, every radio in the list is mapped without any lookup in the radio map.
     * A null list gives an empty list.
     */
    public static ArrayList<MediaBrowserCompat.MediaItem> webRadiosToMediaItems(ArrayList<WebRadios> webRadios) {

        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        if (webRadios != null) {
            for (WebRadios webRadio : webRadios) {
                items.add(toMediaItem(webRadio));
            }
        }

        return items;
    }

    public static ArrayList<MediaBrowserCompat.MediaItem> mixtapesToMediaItems(ArrayList<Mixtape> mixtapes) {

        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        if (mixtapes != null) {
            for (Mixtape mixtape : mixtapes) {
                items.add(toMediaItem(mixtape));
            }
        }

        return items;
    }

    public static ArrayList<MediaBrowserCompat.MediaItem> episodesToMediaItems(ArrayList<PodcastEpisode> podcastEpisodes) {

        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        if (podcastEpisodes != null) {
            for (PodcastEpisode podcastEpisode : podcastEpisodes) {
                items.add(toMediaItem(podcastEpisode));
            }
        }

        return items;
    }


}
