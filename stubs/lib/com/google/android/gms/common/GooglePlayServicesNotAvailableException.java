package com.google.android.gms.common;

/** Stand-in for Play services' exception of the same name (play-services-basement): the services are missing. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
