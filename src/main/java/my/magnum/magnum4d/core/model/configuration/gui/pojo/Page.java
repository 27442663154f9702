/*
 * Describes one page by id, position, template name and tiles. It is Serializable, as are PageTile
 * and TileLayer, so a whole page can be serialized together with its tiles.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Page implements Serializable {
    private String pageId;
    private String pagePosition;
    private String pageTemplate;
    /**
     * Has no initializer, so getPageTiles returns null until setPageTiles is called. After that it
     * returns the stored list itself.
     */
    private ArrayList<PageTile> pageTiles;

    /**
     * Both numeric getters parse on each call and return 0 when the text is null or not an int.
     * For example, "4" gives 4 and "four" gives 0.
     */
    public int getPageId() {
        int id = 0;
        try {
            id = Integer.parseInt(pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public int getPagePosition() {
        int position = 0;
        try {
            position = Integer.parseInt(pagePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    public String getPageTemplate() {
        return pageTemplate;
    }

    public ArrayList<PageTile> getPageTiles() {
        return pageTiles;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPagePosition(String pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPageTemplate(String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    public void setPageTiles(ArrayList<PageTile> pageTiles) {
        this.pageTiles = pageTiles;
    }
}
