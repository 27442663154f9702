/*
 * Carries promotion data: a title, a description, an image, store URLs for two platforms, a
 * package name and an installed flag.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

public class Promo {

    /**
     * String fields default to empty strings rather than null, so callers can use them without a
     * null check until a setter stores null.
     */
    private String title = "";
    private String description = "";

    private String image = "";
    private String iosUrl = "";
    private String androidUrl = "";
    private String packageName = "";

    /**
     * Starts false and changes only through setInstalled. This class does not derive it from
     * packageName or anything else.
     */
    private boolean isInstalled = false;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
