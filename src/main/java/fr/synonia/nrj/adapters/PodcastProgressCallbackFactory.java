package fr.synonia.nrj.adapters;

import fr.synonia.nrj.models.holders.ListeningHighlightViewHolder;
import fr.synonia.nrj.player.PlayerManager;

/**
 * Podcast progress on the listening highlight row: the times and the seek bar.
 */
final class PodcastProgressCallbackFactory {

    static PlayerManager.ProgressCallback create(ListeningHighlightAdapter adapter, ListeningHighlightViewHolder viewHolder) {
        return progress -> adapter.updateTimes(viewHolder, progress);
    }
}
