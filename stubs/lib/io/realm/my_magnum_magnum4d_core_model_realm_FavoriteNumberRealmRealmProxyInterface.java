/*
 * Stand-in for the proxy interface that Realm's code generator writes for FavoriteNumberRealm (see Realm):
 * its field accessors.
 */
package io.realm;

public interface my_magnum_magnum4d_core_model_realm_FavoriteNumberRealmRealmProxyInterface {
    String realmGet$normalDigits();
    void realmSet$normalDigits(String normalDigits);
}
