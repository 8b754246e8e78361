package fr.synonia.nrj.services.player;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Test stand-in for the system's media session service, which Robolectric lacks (its sessions and
 * controllers are not linked): a MediaController reads the metadata and playback state last given
 * to the MediaSession of its token, and its transport controls reach that session's callback on the
 * main looper. Installed for every test by robolectric.properties.
 */
public final class SessionBridge {

    private static final Map<MediaSession.Token, SessionShadow> sessions = new IdentityHashMap<>();

    private SessionBridge() {
    }

    @Implements(MediaSession.class)
    public static class SessionShadow {
        @RealObject
        private MediaSession session;
        private MediaSession.Callback callback;
        private MediaMetadata metadata;
        private PlaybackState state;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = callback;
            sessions.put(session.getSessionToken(), this);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
        }

        @Implementation
        protected void release() {
            sessions.remove(session.getSessionToken());
        }
    }

    @Implements(MediaController.class)
    public static class ControllerShadow {
        @RealObject
        private MediaController controller;

        @Implementation
        protected MediaMetadata getMetadata() {
            SessionShadow session = sessions.get(controller.getSessionToken());
            return session == null ? null : session.metadata;
        }

        @Implementation
        protected PlaybackState getPlaybackState() {
            SessionShadow session = sessions.get(controller.getSessionToken());
            return session == null ? null : session.state;
        }
    }

    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class TransportShadow {
        @RealObject
        private Object controls;

        private void dispatch(Consumer<MediaSession.Callback> command) {
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            SessionShadow session = sessions.get(controller.getSessionToken());
            if (session != null && session.callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> command.accept(session.callback));
            }
        }

        @Implementation
        protected void play() {
            dispatch(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            dispatch(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            dispatch(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void skipToNext() {
            dispatch(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            dispatch(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void seekTo(long position) {
            dispatch(callback -> callback.onSeekTo(position));
        }
    }
}
