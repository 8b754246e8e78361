/*
 * Declares one callback, onTimerSet, which takes an int.
 */
package fr.synonia.nrj.player;

public interface SleepTimerListener {
    public abstract void onTimerSet(int d);
}
