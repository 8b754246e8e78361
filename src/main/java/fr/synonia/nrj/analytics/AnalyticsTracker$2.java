/*
 * Runnable that, once a second while the player is playing, updates the tracker's listening time
 * and then checks its listening thresholds; it reposts itself on the tracker's handler whether or
 * not playback is active.
 */
package fr.synonia.nrj.analytics;

import fr.synonia.nrj.player.PlayerManager;

class AnalyticsTracker$2 implements Runnable {
    final AnalyticsTracker tracker;

    AnalyticsTracker$2(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (PlayerManager.getInstance().isPlaying()) {
            AnalyticsTracker.updateListeningTime(this.tracker);
            AnalyticsTracker.checkListeningThresholds(this.tracker);
        }
        // Reschedules itself every second
        AnalyticsTracker.getHandler(this.tracker).postDelayed((Runnable)this, 1000L);
    }
}
