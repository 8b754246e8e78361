/*
 * Logs, at error level under the "camConnection" tag, each connect and disconnect of a bound
 * service. The IBinder received on connection is only written to the log and never kept.
 */
package fr.synonia.nrj.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MainActivity$1 implements ServiceConnection {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("camConnection", "onServiceConnected " + name + ":" + service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("camConnection", "onServiceDisconnected " + name);
    }
}
