/*
 * Store record that Gson fills from JSON and Realm persists. It extends RealmObject and implements
 * the Realm proxy interface, so every public getter and setter goes through the
 * realmGet$/realmSet$ accessors instead of touching fields directly. On a plain object those
 * accessors just read or write the fields below; a Realm-generated proxy subclass overrides them
 * to work against the database, which is why the public methods must keep calling them.
 * Coordinates and the retailer id are stored as text and parsed to numbers on every read.
 */
package my.magnum.magnum4d.core.model.stores;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.my_magnum_magnum4d_core_model_stores_StoreRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import my.magnum.magnum4d.util.helper.StringUtils;

public class Store extends RealmObject implements my_magnum_magnum4d_core_model_stores_StoreRealmProxyInterface {

    /**
     * Every JSON value, numeric ones included, is kept as the raw string; conversion happens only
     * in the getters.
     */
    @SerializedName("address")
    private String mAddress;

    @SerializedName("ah_phone")
    private String mAhPhone;

    @SerializedName("bh_phone")
    private String mBhPhone;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("lat")
    private String mLat;

    @SerializedName("lng")
    private String mLng;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("retailerId")
    private String mRetailerId;

    @SerializedName("zipCode")
    private String mZipCode;

    /**
     * Has no SerializedName, so Gson would match it only by its own field name; setFavorite writes
     * it through the accessor.
     */
    private boolean isFavorite;

    public Store() {
        // When this instance is a Realm proxy, the Realm object context is injected during
        // construction so the overridden accessors have a context to use; a plain new Store skips
        // this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAddress() {
        return realmGet$mAddress();
    }

    public String getAhPhone() {
        return realmGet$mAhPhone();
    }

    public String getBhPhone() {
        return realmGet$mBhPhone();
    }

    public String getDescription() {
        return realmGet$mDescription();
    }

    public double getLat() {
        // Parses the stored latitude text with StringUtils.parse as a Double and unboxes it, so
        // "3.139" comes back as 3.139, while setLat takes the raw string.
        return StringUtils.parse(Double.class, realmGet$mLat());
    }

    public double getLng() {
        return StringUtils.parse(Double.class, realmGet$mLng());
    }

    public String getRegion() {
        return realmGet$mRegion();
    }

    public long getRetailerId() {
        // Parses the stored retailer id text to a Long and unboxes it, so "1042" returns 1042.
        return StringUtils.parse(Long.class, realmGet$mRetailerId());
    }

    public String getZipCode() {
        return realmGet$mZipCode();
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setAddress(String address) {
        realmSet$mAddress(address);
    }

    public void setAhPhone(String ahPhone) {
        realmSet$mAhPhone(ahPhone);
    }

    public void setBhPhone(String bhPhone) {
        realmSet$mBhPhone(bhPhone);
    }

    public void setDescription(String description) {
        realmSet$mDescription(description);
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    public void setLat(String lat) {
        realmSet$mLat(lat);
    }

    public void setLng(String lng) {
        realmSet$mLng(lng);
    }

    public void setRegion(String region) {
        realmSet$mRegion(region);
    }

    public void setRetailerId(String retailerId) {
        realmSet$mRetailerId(retailerId);
    }

    public void setZipCode(String zipCode) {
        realmSet$mZipCode(zipCode);
    }

    /**
     * Plain-object accessors the proxy interface requires; a Realm proxy subclass replaces them
     * with database-backed versions, so logic added here does not run for managed objects.
     */
    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public String realmGet$mAddress() {
        return mAddress;
    }

    @Override
    public String realmGet$mAhPhone() {
        return mAhPhone;
    }

    @Override
    public String realmGet$mBhPhone() {
        return mBhPhone;
    }

    @Override
    public String realmGet$mDescription() {
        return mDescription;
    }

    @Override
    public String realmGet$mLat() {
        return mLat;
    }

    @Override
    public String realmGet$mLng() {
        return mLng;
    }

    @Override
    public String realmGet$mRegion() {
        return mRegion;
    }

    @Override
    public String realmGet$mRetailerId() {
        return mRetailerId;
    }

    @Override
    public String realmGet$mZipCode() {
        return mZipCode;
    }

    /**
     * Setters follow the same pattern; on a managed object the proxy handles the write, and Realm
     * requires that write to happen inside a write transaction.
     */
    @Override
    public void realmSet$isFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public void realmSet$mAddress(String str) {
        mAddress = str;
    }

    @Override
    public void realmSet$mAhPhone(String str) {
        mAhPhone = str;
    }

    @Override
    public void realmSet$mBhPhone(String str) {
        mBhPhone = str;
    }

    @Override
    public void realmSet$mDescription(String str) {
        mDescription = str;
    }

    @Override
    public void realmSet$mLat(String str) {
        mLat = str;
    }

    @Override
    public void realmSet$mLng(String str) {
        mLng = str;
    }

    @Override
    public void realmSet$mRegion(String str) {
        mRegion = str;
    }

    @Override
    public void realmSet$mRetailerId(String str) {
        mRetailerId = str;
    }

    @Override
    public void realmSet$mZipCode(String str) {
        mZipCode = str;
    }

}
