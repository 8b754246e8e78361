/*
 * Forwards every broadcast it receives to PlayerManager.onNotificationDeleted, ignoring the
 * intent's contents.
 */
package fr.synonia.nrj.services.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.synonia.nrj.player.PlayerManager;

public class NotificationDeleteReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    PlayerManager.getInstance().onNotificationDeleted();
  }
}
