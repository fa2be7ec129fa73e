// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback for this project: gets
// the GoogleMap from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
