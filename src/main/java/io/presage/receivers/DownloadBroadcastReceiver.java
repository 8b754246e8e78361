/*
 * Reacts to DownloadManager's download-complete broadcast and ignores every other action. It shows
 * a short toast, then looks up the finished download's MIME type and content URI and reads the
 * install-from-unknown-sources setting. When the file is an APK and that setting is on, it starts
 * an ACTION_VIEW activity for the file in a new task.
 */
package io.presage.receivers;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import org.apache.log4j.Logger;

/**
 * Opens a downloaded APK once its download completes, if unknown sources are
 * allowed.
 *
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private static Logger logger = Logger.getLogger(DownloadBroadcastReceiver.class);

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first in equals, so a null action simply fails the test.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            logger.info("Download Finish");
            Toast.makeText(context, "Download Finish", Toast.LENGTH_SHORT).show();

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // Defaults to 0 when the extra is absent, and the > 0 check below then skips all
            // lookups.
            Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId > 0) {
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                Uri downloadUri = downloadManager.getUriForDownloadedFile(downloadId);

                boolean unknownSourcesActivated = false;
                // API 17 to 20 read the flag from Settings.Global. Every other version, below 17
                // as well as 21 and up, reads it from Settings.Secure. In both cases a missing
                // value counts as 0, meaning off.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    unknownSourcesActivated = Settings.Global.getInt(context.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
                }
                else {
                    unknownSourcesActivated = 1 == Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
                }

                // Both conditions must hold. A non-APK download with the flag on is neither
                // launched nor logged.
                if ("application/vnd.android.package-archive".equals(mimeType) && unknownSourcesActivated) {
                    logger.info("Launch APK");
                    Intent launchIntent = new Intent();
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    launchIntent.setDataAndType(downloadUri, mimeType);
                    // A BroadcastReceiver context has no activity task, so startActivity from here
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else if (!unknownSourcesActivated){
                    logger.info("User doesn't have activate the unknown sources flag !");
                }
            }

        }
    }
}
