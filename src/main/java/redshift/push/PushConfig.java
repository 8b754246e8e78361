package redshift.push;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import redshift.notification.ExceptionReport;
import redshift.util.FileUtil;
import redshift.util.NetUtil;

/**
 * Client of the push server: registers and removes push registration ids, and sends the SDK's reports. The server
 * address is the app's "push_server_url" string resource, read by init; the settings are the "var" entries of the
 * config file "push_config.xml" (app files, else assets).
 */
public class PushConfig {

    /**
     * Seconds after which a closed session is no longer reported.
     */
    public static int sessionTimeout = 30 * 60;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static String serverUrl;

    private final String deviceId;
    private final String sessionId = UUID.randomUUID().toString();
    private final String version;
    private final HashMap<String, String> config;

    public PushConfig(Context context) {
        init(context);
        deviceId = InstallationId.getInstallationId(context);
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        version = versionName;
        config = FileUtil.parseConfig(FileUtil.readFile("push_config.xml", null, context));
    }

    /**
     * Reads the push server address from the app's resources; call once before request (PushRegistry does).
     */
    public static void init(Context context) {
        serverUrl = context.getString(context.getResources().getIdentifier("push_server_url", "string",
                context.getPackageName()));
    }

    /**
     * Registers (or, for UNREGISTER, removes) the registration id of this installation with the push server.
     * Returns true when the server accepted it.
     */
    public static boolean request(PushProvider provider, String registrationId, PushAction action,
            String installationId, int appId, String applicationId, String appSecret) {
        if (serverUrl == null) {
            return false;
        }
        String data = "provider=" + provider + "&action=" + action + "&token=" + registrationId
                + "&installation=" + installationId + "&app=" + appId + "&package=" + applicationId
                + "&key=" + appSecret;
        return "OK".equals(NetUtil.fetchText(serverUrl + "/register", "POST", data).trim());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The comma-separated values of a setting, or def when it is not set.
     */
    String[] getStringArray(String key, String[] def) {
        String value = config.get(key);
        return value == null || value.isEmpty() ? def : value.split("\\s*,\\s*");
    }

    /**
     * Sends crash reports to the push server (Base64 of their XML); true when the server accepted them.
     */
    public boolean sendReports(List<ExceptionReport> reports) {
        StringBuilder xml = new StringBuilder("<exceptions>");
        for (ExceptionReport report : reports) {
            xml.append(report.toXml());
        }
        xml.append("</exceptions>");
        String data = "device=" + deviceId + "&reports=" + NetUtil.encodeData(xml.toString(), false, null, null);
        return serverUrl != null && "OK".equals(NetUtil.fetchText(serverUrl + "/reports", "POST", data).trim());
    }

    /**
     * Posts the requests of the "requests_on_start" setting.
     */
    static void startRequests(PushConfig config) {
        new Thread(new PushConfig$1(config)).start();
    }

    /**
     * Posts data to each url; without urls, the requests of the "requests_on_start" setting.
     */
    static void sendRequests(PushConfig config, String[] urls, String data) {
        if (urls == null) {
            new Thread(new PushConfig$4(config)).start();
            return;
        }
        for (String url : urls) {
            NetUtil.postAsync(url, data);
        }
    }
}
