/*
 * Routes a Notification2 by its type. Popup notifications are posted to a Handler on the main
 * looper, which passes the message text to the subclass's onNotification. Command notifications
 * call, by reflection, a public method on the subclass named by the command. Custom notifications
 * are only logged.
 */
package redshift.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import redshift.notification.Notification2;

/**
 * Dispatches a received notification according to its type
 */
public abstract class NotificationDispatcher {
    /**
     * Hands each popup notification's message to onNotification on the main thread
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the handler is bound to the main looper.
            onNotification(((Notification2) msg.obj).message);
        }
    };

    public abstract void onNotification(String text);

    public void dispatch(Notification2 notification) {
        switch (notification.type) {
            case popup:
                Message msg = new Message();
                msg.obj = notification;
                handler.sendMessage(msg);
                return;
            case command:
                Class object = this.getClass();

                //Building parameters class table
                Class[] paraType = new Class[notification.parameters.size()];
                for (int i = 0; i < notification.parameters.size(); i++)
                    paraType[i] = new String[1].getClass();

                try {
                    Method method = object.getMethod(notification.command, paraType);
                    if (method != null) {
                        Object[] paraObject = new Object[notification.parameters.size()];
                        for (int i = 0; i < notification.parameters.size(); i++)
                            paraObject[i] = notification.parameters.get(i);

                        // Exceptions thrown by the invoked method arrive wrapped in
                        // InvocationTargetException and are printed, not rethrown.
                        method.invoke(this, paraObject);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    // A missing method is only logged and the notification is dropped.
                    Log.i("CAM Notification", "command notification are not implemented for method " + notification.command);
                    Log.i("CAM Notification", "Use OnNewNotification method from CamListener Object");
                    return;
                }
                return;
            case custom:
                Log.i("CAM Notification", "custom notification are not implemented !");
                Log.i("CAM Notification", "Use OnNewNotification method from CamListener Object");
                return;
        }
    }
}
