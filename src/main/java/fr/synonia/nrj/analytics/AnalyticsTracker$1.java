/*
 * Runnable that drives periodic playback tracking on the tracker's handler: each run reports at
 * most once through trackPeriodically, then posts itself again.
 */
package fr.synonia.nrj.analytics;

import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.player.PlayerManager;

class AnalyticsTracker$1 implements Runnable {
    final AnalyticsTracker tracker;

    AnalyticsTracker$1(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Reports only while playing media that has a current program or is a podcast episode; the
        // repost below happens even when this check fails.
        if (PlayerManager.getInstance().isPlaying() && AnalyticsTracker.getCurrentMedia(this.tracker) != null && (AnalyticsTracker.getCurrentProgram(this.tracker) != null || AnalyticsTracker.getCurrentMedia(this.tracker) instanceof PodcastEpisode)) {
            this.tracker.trackPeriodically();
        }
        // Reschedules itself every 20 seconds
        AnalyticsTracker.getHandler(this.tracker).postDelayed((Runnable)this, 20000L);
    }
}
