// Stand-in for Google Play services' com.google.android.gms.location.LocationServices for this
// project: only the API token the app adds to its GoogleApiClient (the app reads locations from
// android.location.LocationManager itself).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {
    }
}
