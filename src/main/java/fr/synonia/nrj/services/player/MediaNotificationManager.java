/*
 * Owns the player's media-style notification and the service's foreground state. showNotification
 * reads metadata and playback state from the service's MediaController, builds a notification with
 * previous, play/pause and next buttons, and posts it through startForeground under id 512.
 * Picasso then loads the artwork and the same id is posted again. The object also registers itself
 * as a receiver for the button broadcasts and passes them to the session's transport controls;
 * skips are sent to MainActivity instead for logged-out users when the menu is
 * thematic-restricted.
 */
package fr.synonia.nrj.services.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.util.FavoritesManager;
import fr.synonia.nrj.util.PicassoProvider;

import java.io.File;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession. Maintaining a visible notification (usually) guarantees that the music service
 * won't be killed during playback.
 */
public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * Broadcast intents for the notification buttons. All use request code 100 but stay distinct
     * because their actions differ, and FLAG_CANCEL_CURRENT replaces any matching PendingIntent
     * left over from an earlier instance.
     */
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent stopIntent;
    private final PendingIntent nextIntent;
    private final PendingIntent previousIntent;

    /**
     * Listener on the service's MediaController. It keeps playbackState current between
     * notifications, and when the session is destroyed it looks up the service's token again.
     */
    private final MediaControllerCompat.Callback mediaCallback =
            new MediaControllerCompat.Callback() {

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {

                }


                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    // Only the state is stored; the notification itself is rebuilt on the next
                    // showNotification call.
                    playbackState = state;
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    updateSessionToken();
                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    super.onSessionEvent(event, extras);
                }
            };
    private NRJPlayerService playerService;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * playbackState and metadata hold the controller's values, used for the buttons, the ongoing
     * flag and the text. currentMetadata is the object passed to showNotification and supplies
     * only the artwork URI and the media type.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;
    private MediaSessionCompat.Token sessionToken;
    /**
     * Replaced by each buildNotification call. The artwork target edits whichever builder is
     * current, so a bitmap that arrives late is applied to the newest notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private MediaMetadataCompat currentMetadata;
    private final NotificationManager notificationManager;
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, and the target must
     * last until the image arrives. Every path posts under id 512, the foreground id, so the
     * visible notification is updated in place.
     */
    private Target artworkTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                // A null or recycled bitmap falls back to the bundled disc image. Otherwise the
                // notification gets an immutable ARGB_8888 copy, not the bitmap Picasso delivered.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Bitmap artWork = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    notificationBuilder.setLargeIcon(artWork);
                } else {
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.disco_ball_circle_img));
                }
                Notification notification = notificationBuilder.build();
                if (notification == null) return;
                if(notificationManager==null)return;
                try {
                    notificationManager.notify(512, notification);
                } catch (RuntimeException e) {
                    Crashlytics.logException(e);
                }
            } catch (OutOfMemoryError oom) {
                // Copying or decoding a large image can run out of memory. The error is logged and
                // the bundled image is used instead.
                Crashlytics.logException(oom);
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.disco_ball_circle_img));
                Notification notification = notificationBuilder.build();
                if (notification == null) return;
                notificationManager.notify(512, notification);

            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.disco_ball_circle_img));
            Notification notification = notificationBuilder.build();
            if (notification != null) {
                notificationManager.notify(512, notification);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

            // Picasso calls this before submitting the request, and the notification is posted
            // again with the default image in the meantime.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.disco_ball_circle_img));
            Notification notification = notificationBuilder.build();
            if (notification != null) {
                notificationManager.notify(512, notification);
            }
        }
    };

    /**
     * Theme colour used in the last build. showNotification compares it with the current theme to
     * decide whether to rebuild everything.
     */
    private int color;
    /**
     * Tracks whether this receiver is registered, so showNotification registers it only once and
     * cancelNotification can clear the flag.
     */
    private boolean receiverRegistered;

    public MediaNotificationManager(NRJPlayerService service) {
        this.playerService = service;

        // The controller and transport controls obtained here are needed before the first
        // showNotification or button action.
        updateSessionToken();

        notificationManager = (NotificationManager) this.playerService.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = this.playerService.getPackageName();
        // setPackage keeps these broadcasts inside this app. This object receives them once
        // showNotification has registered it.
        pauseIntent = PendingIntent.getBroadcast(this.playerService, 100,
                new Intent("action_pause").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(this.playerService, 100,
                new Intent("action_play").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        stopIntent = PendingIntent.getBroadcast(this.playerService, 100,
                new Intent("action_stop").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(this.playerService, 100,
                new Intent("action_next").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        previousIntent = PendingIntent.getBroadcast(this.playerService, 100,
                new Intent("action_previous").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);


        // Cancel all notifications to handle the case where the Service was killed and
        // restarted by the system.
        notificationManager.cancelAll();
    }

    /**
     * Creates the intent that opens the main screen from the notification
     */
    private PendingIntent createContentIntent(MediaDescriptionCompat description) {
        // FLAG_ACTIVITY_SINGLE_TOP lets a MainActivity already on top receive the intent instead
        // of a new copy being started; FROM_NOTIF marks where the launch came from.
        Intent openUI = new Intent(playerService, MainActivity.class);
        openUI.putExtra("FROM_NOTIF", true);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(playerService, 100, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Adds the Play/Pause action according to current state
     *
     * @param notificationBuilder builder
     */
    @SuppressLint("NewApi")
    private void addPlayPauseAction(NotificationCompat.Builder notificationBuilder) {
        int icon;
        PendingIntent intent;
        // Needs a non-null playbackState, which buildNotification checks. Playing shows pause; any
        // other state, such as paused, buffering or stopped, shows play.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            icon = R.drawable.ic_pause_notif;
            intent = pauseIntent;
        } else {
            icon = R.drawable.ic_play_notif;
            intent = playIntent;
        }
        notificationBuilder.addAction(new NotificationCompat.Action(icon, "", intent));
    }

    /**
     * Adds the Previous action
     *
     * @param notificationBuilder builder
     */
    private void addPreviousAction(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_previous, "", previousIntent));
    }

    /**
     * Updates the Media Session and controller tokens and registers the Media Controller Callback
     */
    private void updateSessionToken() {

        MediaSessionCompat.Token freshToken = playerService.getSessionToken();
        // The controller is refreshed only when the token changes. sessionToken is stored before
        // the lookup, and an exception in the lookup is swallowed, so a failed lookup is not
        // retried until a different token appears.
        if (sessionToken == null || !sessionToken.equals(freshToken)) {

            sessionToken = freshToken;
            try {
                mediaController = playerService.getMediaController();
                transportControls = mediaController.getTransportControls();

                mediaController.registerCallback(mediaCallback);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Adds the Next action
     *
     * @param notificationBuilder builder
     */
    private void addNextAction(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_next_notif, "", nextIntent));
    }

    /**
     * Builds the notification, or returns null while metadata or playback state is missing.
     */
    @SuppressLint({"NewApi", "RestrictedApi"})
    private Notification buildNotification() {
        if (metadata == null || playbackState == null) {
            return null;
        }

        notificationBuilder = new NotificationCompat.Builder(playerService);

        // Actions are added as previous, play/pause, next, which matches indices 0, 1 and 2 given
        // to setShowActionsInCompactView.
        addPreviousAction(notificationBuilder);
        addPlayPauseAction(notificationBuilder);
        addNextAction(notificationBuilder);
        MediaDescriptionCompat description = metadata.getDescription();
        // The art comes from the metadata passed to showNotification, which may be null, while the
        // title and subtitle come from the controller's metadata.
        String artUrl = currentMetadata == null ? null : currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        color = BaseApplication.getThemeColor();
        // Dismissing the notification sends a broadcast to NotificationDeleteReceiver through a
        // request-code-512 intent that is replaced on each build. The bundled disc image is the
        // large icon until Picasso delivers the artwork through artworkTarget.
        notificationBuilder.setColor(color)
                .setShowWhen(false)
                .setSmallIcon(getNotificationIcon())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createContentIntent(description))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setDeleteIntent(PendingIntent.getBroadcast(playerService, 512,
                        new Intent(playerService, NotificationDeleteReceiver.class),
                        PendingIntent.FLAG_CANCEL_CURRENT))
                .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.disco_ball_circle_img))
                .setCategory(Notification.CATEGORY_TRANSPORT);


        NotificationCompat.MediaStyle style = new NotificationCompat.MediaStyle();
        style.setShowCancelButton(true);
        style.setCancelButtonIntent(stopIntent);
        style.setShowActionsInCompactView(0, 1, 2);
        // Links the style to the media session, after passing the token through fromToken.
        style.setMediaSession((MediaSessionCompat.Token) (MediaSessionCompat.Token.fromToken(sessionToken.getToken())));

        notificationBuilder.setStyle(style);


        // The notification is ongoing only while playing, so a paused notification can be swiped
        // away, which fires the delete intent.
        notificationBuilder.setOngoing(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);

        if (artUrl != null) {
            // When the media-type entry equals CUSTOM_MEDIA_TYPE_MIXTAPE, the art URI is treated
            // as a local file path and loaded as a file URI. Any other art is loaded from the
            // string as given.
            if (currentMetadata.getString("CUSTOM_MEDIA_TYPE_WEBRADIO").equals("CUSTOM_MEDIA_TYPE_MIXTAPE")) {
                File file = new File(artUrl);
                Uri fileUri = Uri.fromFile(file);

                PicassoProvider.getPicasso(BaseApplication.getInstance()).load(fileUri).into(artworkTarget);
            } else {
                PicassoProvider.getPicasso(BaseApplication.getInstance()).load(artUrl).into(artworkTarget);
            }
        }

        // The artwork loads asynchronously, so this first build carries the default image and
        // artworkTarget posts a second version.
        return notificationBuilder.build();
    }

    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notif_lollipop;
        }
        return R.drawable.ic_notif_lollipop;
    }

    /**
     * Cancels the Foreground and removes the associated notification
     */
    public void cancelNotification() {
        // The controller callback is unregistered first. Code that keeps using this manager must
        // register it again, as showNotification does after a theme change.
        mediaController.unregisterCallback(mediaCallback);
        try {
            playerService.unregisterReceiver(this);
            receiverRegistered = false;
            notificationManager.cancel(512);
        } catch (IllegalArgumentException ex) {
            // ignore if the receiver is not registered.
        }

        // Runs even when unregistering the receiver failed. Removing the foreground state with
        // true also removes the notification posted through startForeground.
        playerService.stopForeground(true);
    }

    /**
     * Displays the notification while updating it.
     */
    public void showNotification(MediaMetadataCompat mediaMetadata) {
        // If the theme colour changed since the last build, everything is torn down and the
        // callback is registered again, so the new notification uses the new colour.
        if (currentMetadata != null && color != BaseApplication.getThemeColor()) {
            cancelNotification();
            mediaController.registerCallback(mediaCallback);
        }
        // Jingle metadata is skipped, so the notification keeps showing the previous item while a
        // jingle plays. Null metadata still leads to a rebuild, but without artwork.
        if (mediaMetadata == null || !mediaMetadata.getString("CUSTOM_MEDIA_TYPE_WEBRADIO").equals("CUSTOM_MEDIA_TYPE_JINGLE")) {
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();
            currentMetadata = mediaMetadata;
            Notification notif = buildNotification();

            if (notif != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("action_pause");
                filter.addAction("action_play");
                filter.addAction("action_previous");
                filter.addAction("action_stop");
                filter.addAction("action_next");

                // Registered once: a second registration would deliver each action twice.
                if (!receiverRegistered) {
                    playerService.registerReceiver(this, filter);
                    receiverRegistered = true;
                }
                // Called on every update. Calling startForeground again with the same id replaces
                // the notification and keeps the service in the foreground.
                playerService.startForeground(512, notif);
            }
        }
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return transportControls;
    }

    /**
     * Handle Notification Actions
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions come from the notification's PendingIntents. Each one maps to a call on the
        // transport controls fetched in updateSessionToken.
        final String action = intent.getAction();
        switch (action) {
            case "action_pause":
                transportControls.pause();
                break;
            case "action_play":
                transportControls.play();
                break;
            case "action_next":
                // When the menu is thematic-restricted and the user is not logged in, the skip is
                // not done here; MainActivity is opened with the action instead.
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity.
                if (BaseApplication.getAppInfos() != null
                        && BaseApplication.getAppInfos().hasThematicRestrictedMenu()
                        && !(FavoritesManager.getInstance(context).isLoggedIn()) ){
                    final Intent i = new Intent(context, MainActivity.class);
                    i.putExtra("action", action);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else {
                    transportControls.skipToNext();
                }
                break;
            case "action_previous":
                // Previous gets its own check, the same as the one for next.
                if (BaseApplication.getAppInfos() != null
                        && BaseApplication.getAppInfos().hasThematicRestrictedMenu()
                        &&!(FavoritesManager.getInstance(context).isLoggedIn())) {
                    final Intent i = new Intent(context, MainActivity.class);
                    i.putExtra("action", action);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else {
                    transportControls.skipToPrevious();
                }
                break;
            case "action_stop":
                transportControls.stop();
                break;
            default:
                break;
        }

    }
}
