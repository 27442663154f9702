/*
 * Stand-in for Crashlytics (com.crashlytics.android), the crash reporting kit of Fabric, whose
 * repository is no longer served. Reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
