/*
 * Holds the display data for one tile: colours, background image, game id, layers, position, size,
 * titles, type and a link. Most values come back as stored strings. Game id, position and size are
 * parsed to int on read, with 0 as the fallback. The background image URL has spaces escaped on
 * read, and the link is turned into an android.net.Uri. Being Serializable, a tile can be
 * serialized together with its Page and its TileLayer list.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;

import my.magnum.magnum4d.util.helper.StringUtils;

public class PageTile implements Serializable {
    private String tileBackgroundColor;
    private String tileBackgroundImage;
    private String tileBackgroundImageURL;
    private String tileGameId;
    private ArrayList<TileLayer> tileLayers;
    private String tilePosition;
    private String tileSize;
    private String tileSubtitle;
    private String tileTextColor;
    private String tileTitle;
    private String tileType;
    private String tileURL;

    public String getTileBackgroundColor() {
        return tileBackgroundColor;
    }

    public String getTileBackgroundImage() {
        return tileBackgroundImage;
    }

    /**
     * When StringUtils.isEmpty reports the value as non-empty, every space becomes %20, so "promo
     * banner.png" becomes "promo%20banner.png". Otherwise the stored value is returned as is. No
     * other character is escaped, and the field itself keeps the unescaped text.
     */
    public String getTileBackgroundImageURL() {
        return (!StringUtils.isEmpty(tileBackgroundImageURL)) ? tileBackgroundImageURL.replace(" ", "%20") : tileBackgroundImageURL;
    }

    /**
     * Parse-or-0, the same rule used by the position and size getters below. "7" gives 7, and null
     * or "seven" gives 0.
     */
    public int getTileGameId() {
        int id = 0;
        try {
            id = Integer.parseInt(tileGameId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public ArrayList<TileLayer> getTileLayers() {
        return tileLayers;
    }

    public int getTilePosition() {
        int position = 0;
        try {
            position = Integer.parseInt(tilePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    public int getTileSize() {
        int size = 0;
        try {
            size = Integer.parseInt(tileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    public String getTileSubtitle() {
        return tileSubtitle;
    }

    public String getTileTextColor() {
        return tileTextColor;
    }

    public String getTileTitle() {
        return tileTitle;
    }

    public String getTileType() {
        return tileType;
    }

    /**
     * Builds a new Uri from the stored text on each call. Only a NullPointerException from parsing
     * is caught; it prints the stack trace and returns null. Any other exception propagates to the
     * caller.
     */
    public Uri getTileURL() {
        Uri tileURLUri = null;
        try {
            tileURLUri = Uri.parse(this.tileURL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return tileURLUri;
    }

    public void setTileBackgroundColor(String tileBackgroundColor) {
        this.tileBackgroundColor = tileBackgroundColor;
    }

    public void setTileBackgroundImage(String tileBackgroundImage) {
        this.tileBackgroundImage = tileBackgroundImage;
    }

    public void setTileBackgroundImageURL(String tileBackgroundImageURL) {
        this.tileBackgroundImageURL = tileBackgroundImageURL;
    }

    public void setTileGameId(String tileGameId) {
        this.tileGameId = tileGameId;
    }

    public void setTileLayers(ArrayList<TileLayer> tileLayers) {
        this.tileLayers = tileLayers;
    }

    public void setTilePosition(String tilePosition) {
        this.tilePosition = tilePosition;
    }

    public void setTileSize(String tileSize) {
        this.tileSize = tileSize;
    }

    public void setTileSubtitle(String tileSubtitle) {
        this.tileSubtitle = tileSubtitle;
    }

    public void setTileTextColor(String tileTextColor) {
        this.tileTextColor = tileTextColor;
    }

    public void setTileTitle(String tileTitle) {
        this.tileTitle = tileTitle;
    }

    public void setTileType(String tileType) {
        this.tileType = tileType;
    }

    /**
     * Stored raw. Conversion to a Uri happens only when getTileURL is called.
     */
    public void setTileURL(String tileURL) {
        this.tileURL = tileURL;
    }
}
