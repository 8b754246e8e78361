package fr.synonia.nrj.adapters;

import fr.synonia.nrj.models.holders.ListeningHighlightViewHolder;
import fr.synonia.nrj.player.PlayerManager;

/**
 * Mixtape progress on the listening highlight row: the times, the seek bar and the song on air.
 */
final class MixtapeProgressCallbackFactory {

    static PlayerManager.ProgressCallback create(ListeningHighlightAdapter adapter, ListeningHighlightViewHolder viewHolder) {
        return progress -> adapter.updateProgress(viewHolder, progress);
    }
}
