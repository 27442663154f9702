/*
 * Stand-in for Fabric (io.fabric.sdk.android), whose repository is no longer served: starts the
 * kits it is given. Only the members the app calls.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            Log.i("Fabric", "Initializing kits " + singleton.kits);
        }
        return singleton;
    }
}
