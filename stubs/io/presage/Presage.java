// Stand-in for the Presage (Ogury) ad SDK entry point (ad service, not served by any registry):
// it serves no ad (adToServe answers onAdNotFound on the main thread), starts the SDK's own tick
// service and foreground tracking, and holds the state the SDK's server actions write.
package io.presage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.presage.lifecycle.LifecycleListener;
import io.presage.lifecycle.foreground.ForegroundHandler;
import io.presage.model.LogsConfig;
import io.presage.services.AbstractPresageService;
import io.presage.services.PresageService;
import io.presage.utils.IADHandler;
import io.presage.utils.ws.WebService;

public class Presage implements LifecycleListener {

    private static final String TAG = "Presage";

    private static Presage instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private Application application;
    private AbstractPresageService service;
    private WebService ws;
    private LogsConfig logsConfig;
    private String id;
    private boolean predictPostitial;
    private boolean predictInterstitial;

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void start() {
        if (context == null) {
            return;
        }
        if (!isApplicationSet() && context.getApplicationContext() instanceof Application) {
            setApplication((Application) context.getApplicationContext());
        }
        context.startService(new Intent(context, PresageService.class));
    }

    public void adToServe(String format, final IADHandler handler) {
        Log.i(TAG, "no " + format + " ad to serve");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAdNotFound();
            }
        });
    }

    public void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public synchronized WebService getWS() {
        if (ws == null) {
            ws = new WebService();
        }
        return ws;
    }

    public synchronized LogsConfig getLogsConfig() {
        if (logsConfig == null) {
            logsConfig = new LogsConfig(context);
        }
        return logsConfig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPredictPostitial(boolean predictPostitial) {
        this.predictPostitial = predictPostitial;
    }

    public void setPredictInterstitial(boolean predictInterstitial) {
        this.predictInterstitial = predictInterstitial;
    }

    public void setService(AbstractPresageService service) {
        this.service = service;
    }

    public boolean isApplicationSet() {
        return application != null;
    }

    public void setApplication(Application application) {
        this.application = application;
        new ForegroundHandler(application, this).start();
    }

    @Override
    public void onForeground() {
        if (service != null) {
            service.resume();
        }
    }

    @Override
    public void onActivityEnter(Activity activity) {
    }
}
