package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Play services' AdvertisingIdClient (play-services-ads-identifier), which needs the Play services app
 * that a Robolectric run lacks. Only the members the SDK calls: the device's advertising id, made once and kept in
 * the device's own settings, with tracking not limited.
 */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = settings.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.edit().putString("id", id).apply();
        }
        return new Info(id, settings.getBoolean("limit_ad_tracking", false));
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
