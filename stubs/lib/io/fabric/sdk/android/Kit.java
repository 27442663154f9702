/*
 * Stand-in for Fabric's Kit (see Fabric): a service that Fabric starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
