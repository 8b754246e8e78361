/*
 * Sets up log4j for the app. The root logger gets a logcat appender and a remote appender,
 * configured with the endpoint, pattern, flush interval and ids, plus any per-logger levels. At
 * construction a config saved as JSON under "logs_config" in the "presage" preferences is
 * replayed; without one, the built-in defaults are used. loadConfig replaces the settings, saves
 * them and rebuilds both appenders, so later id setters reach the newest remote appender.
 */
package io.presage.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import io.presage.utils.logging.remote.appender.RemoteLogAppender;

import java.util.Collections;
import java.util.Map;

import com.google.gson.Gson;
import de.mindpipe.android.logging.log4j.LogCatAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public final class LogsConfig {
    private String endpoint = "https://endpoint1.collection.eu.sumologic.com/receiver/v1/http/YOUR_COLLECTOR_TOKEN";
    private RemoteLogAppender fileAppender;
    private String pattern = "%p %t %c - %m%n";
    private long flushInterval = 5000;
    /**
     * Maps a logger name, or "root" for the root logger, to a level name; it stays empty until a
     * config is loaded.
     */
    private Map<String, String> loggerLevels;
    private String sessionId = "unknow";
    private String userId = "unknow";
    private Context context;

    public LogsConfig(Context context) {
        this.context = context;
        this.loggerLevels = Collections.emptyMap();

        SharedPreferences preferences = this.context.getSharedPreferences("presage", Context.MODE_PRIVATE);
        if (preferences.contains("logs_config")) {
            String savedConfig = preferences.getString("logs_config", "");
            // Gson decodes JSON numbers in a plain Map as Double, which matches the cast in
            // loadConfig; replaying also writes the same config back to the preferences.
            loadConfig(new Gson().fromJson(savedConfig, Map.class));
        } else {
            configureLoggers();
        }
    }

    private void configureLoggers() {
        Logger root = Logger.getRootLogger();
        // Removing every root appender first keeps repeated reconfiguration from stacking
        // duplicate logcat and remote appenders.
        Logger.getRootLogger().removeAllAppenders();
        root.addAppender(new LogCatAppender(new PatternLayout(this.pattern)));
        this.fileAppender = new RemoteLogAppender();
        this.fileAppender.init();
        this.fileAppender.setFlushInterval(this.flushInterval);
        this.fileAppender.setContext(this.context);
        this.fileAppender.setLayout(new PatternLayout(this.pattern));
        this.fileAppender.setUrl(this.endpoint);
        this.fileAppender.setSessionId(this.sessionId);
        this.fileAppender.setUserId(this.userId);
        this.fileAppender.activateOptions();
        root.addAppender(this.fileAppender);
        // Root starts at ALL, and a "root" entry can then change it; Level.toLevel falls back to
        // DEBUG for an unknown level name.
        root.setLevel(Level.ALL);
        for (Map.Entry<String, String> e : this.loggerLevels.entrySet()) {
            if ("root".equals(e.getKey())) {
                root.setLevel(Level.toLevel(e.getValue()));
            } else {
                Logger lg = Logger.getLogger(e.getKey());
                if (lg != null) {
                    lg.setLevel(Level.toLevel(e.getValue()));
                }
            }
        }
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // fileAppender is created by configureLoggers, which every constructor path reaches, so it
        // exists by the time this runs.
        this.fileAppender.setSessionId(sessionId);
    }

    public final void loadConfig(Map<String, Object> data) {
        // A missing url or collector_pattern becomes null and replaces the default.
        this.endpoint = (String) data.get("url");
        this.pattern = (String) data.get("collector_pattern");
        // The Double from Gson is rounded, so 5000.0 gives 5000; a missing key throws a
        // NullPointerException on unboxing.
        this.flushInterval = Math.round(((Double) data.get("flushing_accuracy")).doubleValue());
        this.loggerLevels = (Map) data.get("logger_levels");
        // The raw map is saved before the rebuild, so the constructor can replay it on the next
        // start.
        String json = new Gson().toJson(data);
        Editor edit = this.context.getSharedPreferences("presage", Context.MODE_PRIVATE).edit();
        edit.putString("logs_config", json);
        edit.commit();
        configureLoggers();
    }

    public final void setUserId(String userId) {
        this.userId = userId;
        this.fileAppender.setUserId(userId);
    }
}
