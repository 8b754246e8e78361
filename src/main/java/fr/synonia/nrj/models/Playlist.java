package fr.synonia.nrj.models;

import java.util.ArrayList;

/**
 * Songs of one radio (or the current song of every radio), newest first. Filled by
 * PlaylistDeserializer.
 */
public class Playlist {

    private int id;
    private long updateTM;
    private int mediaMask;
    private final ArrayList<Metadata> metadatas = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public long getUpdateTM() {
        return updateTM;
    }

    public void setUpdateTM(long updateTM) {
        this.updateTM = updateTM;
    }

    public void setMediaMask(int mediaMask) {
        this.mediaMask = mediaMask;
    }

    public ArrayList<Metadata> getMetadatas() {
        return metadatas;
    }

    /**
     * The song on air, or null when the playlist is empty.
     */
    public Metadata getCurrentMetadata() {
        return metadatas.isEmpty() ? null : metadatas.get(0);
    }
}
