/*
 * Flattens three kinds of source into one title, artist and cover record for display: stream
 * Metadata, a podcast episode with its Podcast, or a mixtape with its WebRadios. Each factory
 * fills only some fields and leaves the rest null; the podcast path sets no artist or cover, and
 * it alone sets podcast.
 */
package fr.synonia.nrj.models;

import fr.synonia.nrj.BaseApplication;

public class MediaItem
{
    private String title;
    private String artist;
    private String albumImageUrl;
    private Podcast podcast;

    public static MediaItem newInstance(Metadata metadata)
    {
        MediaItem mediaItem = new MediaItem();
        mediaItem.setTitle(metadata.getTitle());
        mediaItem.setArtist(metadata.getArtistName());
        // The cover image passes through BaseApplication.getCoverUrl before it is stored.
        mediaItem.setAlbumImageUrl(BaseApplication.getCoverUrl(metadata.getCoverImage()));
        return mediaItem;
    }

    public static MediaItem newInstance(PodcastEpisode podcastEpisode, Podcast podcast)
    {
        MediaItem mediaItem = new MediaItem();
        mediaItem.setTitle(podcastEpisode.getTitle());
        mediaItem.setPodcast(podcast);
        return mediaItem;
    }

    public static MediaItem newInstance(Mixtape mixtape, WebRadios webRadios)
    {
        MediaItem mediaItem = new MediaItem();
        mediaItem.setTitle(mixtape.getTitle());
        // For mixtape items the web radio's name fills the artist slot.
        mediaItem.setArtist(webRadios.getName());
        // The mixtape picture is stored unchanged, without the getCoverUrl step the Metadata
        // factory applies.
        mediaItem.setAlbumImageUrl(mixtape.getPicture());
        return mediaItem;
    }

    public String getAlbumImageUrl()
    {
        return albumImageUrl;
    }

    public String getArtist()
    {
        return artist;
    }

    public Podcast getPodcast()
    {
        return podcast;
    }

    public String getTitle()
    {
        return title;
    }

    public void setAlbumImageUrl(String albumImageUrl)
    {
        this.albumImageUrl = albumImageUrl;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setPodcast(Podcast podcast)
    {
        this.podcast = podcast;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
