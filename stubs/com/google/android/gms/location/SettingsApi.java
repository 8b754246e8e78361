// Stand-in for Play Services' location SettingsApi (not served by any registry): the settings are met when
// LocationManager has an enabled provider for every request; Android offers no dialog to change them from here.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        int code = LocationSettingsStatusCodes.SUCCESS;
        for (LocationRequest locationRequest : request.requests) {
            if (FusedLocationProviderApi.provider(lm, locationRequest) == null) {
                code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
            }
        }
        return FusedLocationProviderApi.ready(new LocationSettingsResult(new Status(code)));
    }
}
