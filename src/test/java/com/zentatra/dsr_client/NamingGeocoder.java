/*
 * A Robolectric shadow of Geocoder that a test names in its config, so that reverse lookups by the
 * app return one fixed address.
 */
package com.zentatra.dsr_client;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A Geocoder for the tests: every fix is named "12 MG Road, Bengaluru". */
@Implements(Geocoder.class)
public class NamingGeocoder {

    public static final String PLACE = "12 MG Road, Bengaluru";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, PLACE);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
