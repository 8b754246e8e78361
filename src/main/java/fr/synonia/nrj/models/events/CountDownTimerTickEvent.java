/*
 * Immutable event holding a start time and an elapsed time, both fixed at construction with no
 * check on units or on how the two relate.
 */
package fr.synonia.nrj.models.events;

public class CountDownTimerTickEvent {

    private final long startTime;
    private final long elapsedTime;

    public CountDownTimerTickEvent(long startTime, long elapsedTime) {
        this.startTime = startTime;
        this.elapsedTime = elapsedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
