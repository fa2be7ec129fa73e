/*
 * A Robolectric shadow of Geocoder whose getFromLocation asks a geocode endpoint over HTTP for the
 * given coordinates. It turns each JSON result into an Address with its formatted line, chosen
 * components and coordinates.
 */
package com.cydeno.washbox.main;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder service for the tests: Robolectric's answers nothing, so this one asks the stand-in server's
 * geocode endpoint (its gazetteer) for the place at the coordinates, as Google's backend of the service would.
 */
@Implements(Geocoder.class)
public class ServerGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Locale.US keeps a decimal point in the coordinates whatever the default locale is. %f
        // gives six places, so 31.95 becomes 31.950000.
        URL url = new URL(String.format(Locale.US, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&key=device", latitude, longitude));
        JsonObject answer;
        // The reader is closed even if parsing fails; a network error surfaces as the declared
        // IOException.
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            answer = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<Address> found = new ArrayList<>();
        for (JsonElement result : answer.getAsJsonArray("results")) {
            JsonObject place = result.getAsJsonObject();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, place.get("formatted_address").getAsString());
            for (JsonElement component : place.getAsJsonArray("address_components")) {
                // types is the raw JSON text of the array, such as ["sublocality","political"].
                // Matching the quoted name keeps "locality" from matching inside "sublocality".
                String types = component.getAsJsonObject().get("types").toString(), name = component.getAsJsonObject().get("long_name").getAsString();
                if (types.contains("\"sublocality\"")) address.setSubLocality(name);
                if (types.contains("\"locality\"")) address.setLocality(name);
                if (types.contains("\"country\"")) address.setCountryName(name);
                if (types.contains("\"route\"")) address.setThoroughfare(name);
            }
            JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
            address.setLatitude(location.get("lat").getAsDouble());
            address.setLongitude(location.get("lng").getAsDouble());
            // Every result is parsed, but only the first maxResults are kept; zero or less gives
            // an empty list.
            if (found.size() < maxResults) found.add(address);
        }
        return found;
    }
}
