/*
 * Carries the URL, image and text of a play button as plain strings.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

public class PlayButton {

    /**
     * Each field starts as an empty string, so the getters never return null unless a setter
     * stores null.
     */
    private String playButtonUrl = "";
    private String playButtomImage = "";
    private String playButtonText = "";

    public String getPlayButtomImage() {
        return playButtomImage;
    }

    public String getPlayButtonText() {
        return playButtonText;
    }

    public String getPlayButtonUrl() {
        return playButtonUrl;
    }

    public void setPlayButtomImage(String playButtomImage) {
        this.playButtomImage = playButtomImage;
    }

    public void setPlayButtonText(String playButtonText) {
        this.playButtonText = playButtonText;
    }

    public void setPlayButtonUrl(String playButtonUrl) {
        this.playButtonUrl = playButtonUrl;
    }

}
