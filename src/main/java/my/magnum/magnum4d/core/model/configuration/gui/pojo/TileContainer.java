/*
 * Groups page tiles under a container id for Gson, whose SerializedName annotations map the JSON
 * keys containerId and pageTiles onto the m-prefixed fields.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TileContainer {
    /**
     * The annotation value, not the field name, sets the JSON key. Renaming the field keeps the
     * mapping, but changing the string breaks it.
     */
    @SerializedName("containerId")
    private String mContainerId;
    @SerializedName("pageTiles")
    private ArrayList<PageTile> mPageTiles;

    public String getContainerId() {
        return mContainerId;
    }

    public ArrayList<PageTile> getPageTiles() {
        return mPageTiles;
    }

    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    public void setPageTiles(ArrayList<PageTile> pageTiles) {
        mPageTiles = pageTiles;
    }

}
