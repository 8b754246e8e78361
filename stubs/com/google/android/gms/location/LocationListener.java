// Stand-in for Play Services' fused location listener (Play Services is not served by any registry).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
