// Stand-in for Play Services' FusedLocationProviderApi (not served by any registry): hands on the locations that
// Android's LocationManager reports, from the best enabled provider for the request's priority.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    private static final int ERROR = 13;

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    FusedLocationProviderApi() {
    }

    static String provider(LocationManager lm, LocationRequest request) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        return lm.getBestProvider(criteria, true);
    }

    static <R extends Result> PendingResult<R> ready(R result) {
        BasePendingResult<R> pending = new BasePendingResult<>();
        pending.setResult(result);
        return pending;
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest fix any provider holds, or null (also without the location permission).
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        Location last = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return last;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, final LocationRequest request,
            final LocationListener listener) {
        final LocationManager lm = manager(client);
        String provider = provider(lm, request);
        if (provider == null) {
            return ready(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE));
        }
        android.location.LocationListener forward = new android.location.LocationListener() {
            private int count;

            @Override
            public void onLocationChanged(Location location) {
                if (++count >= request.numUpdates) {
                    remove(lm, listener);
                }
                listener.onLocationChanged(location);
            }
        };
        try {
            remove(lm, listener);
            lm.requestLocationUpdates(provider, 0, 0, forward, Looper.getMainLooper());
            listeners.put(listener, forward);
        } catch (SecurityException e) {
            return ready(new Status(ERROR));
        }
        if (request.expirationDuration != Long.MAX_VALUE) {
            handler.postDelayed(() -> {
                if (listeners.get(listener) == forward) {
                    remove(lm, listener);
                }
            }, request.expirationDuration);
        }
        return ready(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        remove(manager(client), listener);
        return ready(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    private void remove(LocationManager lm, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            lm.removeUpdates(forward);
        }
    }
}
