/*
 * Turns hardware media-button broadcasts into action strings that are sent to NRJPlayerService
 * through startService. Only key releases are handled, and keys without a mapping are ignored.
 */
package fr.synonia.nrj.services.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * Starts the player service with the action string; what the action does is decided by the
     * service.
     */
    private void sendAction(Context context, String action) {
        Intent serviceIntent = new Intent(context, NRJPlayerService.class);
        serviceIntent.setAction(action);
        context.startService(serviceIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();

        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        if (intent == null) {
            return;
        }
        try {
            if (intent.getExtras() == null || !intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                return;
            }

            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Each press arrives as a down event and an up event, so acting only on ACTION_UP
            // sends one command per press.
            if (KeyEvent.ACTION_UP != event.getAction()) {
                return;
            }

            switch (event.getKeyCode()) {
                // The headset hook sends action_pause, the same as the pause key, and not the
                // toggle that KEYCODE_MEDIA_PLAY_PAUSE sends.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    sendAction(context, "action_pause");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    sendAction(context, "action_play");
                    break;
                // Stop and eject both map to action_stop.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_EJECT:
                    sendAction(context, "action_stop");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    sendAction(context, "action_play_pause");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    sendAction(context, "action_next");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    sendAction(context, "action_previous");
                    break;
                default:
                    break;
            }

        } catch (SecurityException ignored) {
            // the key event is dropped
        }

    }
}
