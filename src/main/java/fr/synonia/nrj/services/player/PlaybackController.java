/*
 * Declares what a player backend offers the service: start, pause, seek, stop and state and
 * position queries. A nested callback lets the backend report completion, state changes, errors
 * and progress.
 */
package fr.synonia.nrj.services.player;

import android.support.v4.media.MediaMetadataCompat;

interface PlaybackController {


    void setCallback(PlaybackCallback callback);


    void setState(int state);


    void play();


    void play(MediaMetadataCompat metadata);


    void stop(boolean notifyCallback);

    int getState();

    void seekTo(int position);

    boolean isPlaying();

    boolean isPrepared();

    int getCurrentPosition();

    void pause();

    int getDuration();


    interface PlaybackCallback {
        void onCompletion();


        void onPlaybackStatusChanged(int state);


        void onError(String error);


        void onProgress(int position);

    }
}
