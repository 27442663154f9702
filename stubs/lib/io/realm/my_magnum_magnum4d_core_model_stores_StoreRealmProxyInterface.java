/*
 * Stand-in for the proxy interface that Realm's code generator writes for Store (see Realm):
 * its field accessors.
 */
package io.realm;

public interface my_magnum_magnum4d_core_model_stores_StoreRealmProxyInterface {
    boolean realmGet$isFavorite();
    String realmGet$mAddress();
    String realmGet$mAhPhone();
    String realmGet$mBhPhone();
    String realmGet$mDescription();
    String realmGet$mLat();
    String realmGet$mLng();
    String realmGet$mRegion();
    String realmGet$mRetailerId();
    String realmGet$mZipCode();
    void realmSet$isFavorite(boolean favorite);
    void realmSet$mAddress(String str);
    void realmSet$mAhPhone(String str);
    void realmSet$mBhPhone(String str);
    void realmSet$mDescription(String str);
    void realmSet$mLat(String str);
    void realmSet$mLng(String str);
    void realmSet$mRegion(String str);
    void realmSet$mRetailerId(String str);
    void realmSet$mZipCode(String str);
}
