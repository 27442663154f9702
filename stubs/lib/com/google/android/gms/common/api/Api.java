package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api token (Play services can't run here): it only names the
 * API that a GoogleApiClient is built with.
 */
public final class Api {
    public Api() {
    }
}
