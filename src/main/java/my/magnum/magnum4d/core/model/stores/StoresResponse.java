/*
 * Envelope whose "response" key holds the list of Store records; only that list is exposed,
 * returned as the stored reference.
 */
package my.magnum.magnum4d.core.model.stores;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoresResponse {

    @SerializedName("date")
    private String mDate;

    @SerializedName("response")
    private ArrayList<Store> stores;

    public ArrayList<Store> getStores() {
        return stores;
    }

}
