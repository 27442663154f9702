package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (Play services can't run here): the
 * stand-in GoogleApiClient always connects, so no result is ever handed out.
 */
public final class ConnectionResult {
}
