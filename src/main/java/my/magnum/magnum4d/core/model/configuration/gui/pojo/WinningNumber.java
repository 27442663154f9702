/*
 * Holds the display settings for one winning-numbers entry: colour strings for the board, details
 * and view-all areas, a list of balls, a list of additional categories and a game id. The setters
 * store values as given. Only the game id is converted, from its stored text to an int, each time
 * it is read. The class is Serializable, so its fields form its serialized state.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class WinningNumber implements Serializable {
    private String boardBackgroundColor;
    private ArrayList<Ball> balls;
    private String detailsBackgroundColor;
    private String detailsTextColor;
    /**
     * Starts as an empty list, unlike balls, which stays null until setBalls is called.
     */
    private ArrayList<AdditionalCategory> additionalCategories = new ArrayList<>();
    private String gameId;
    private String viewAllBackgroundColor;
    private String viewAllTextColor;

    public ArrayList<AdditionalCategory> getAdditionalCategories() {
        return additionalCategories;
    }

    public ArrayList<Ball> getBalls() {
        return balls;
    }

    public String getBoardBackgroundColor() {
        return boardBackgroundColor;
    }

    public String getDetailsBackgroundColor() {
        return detailsBackgroundColor;
    }

    public String getDetailsTextColor() {
        return detailsTextColor;
    }

    /**
     * Parses the stored text on every call, so "7" gives 7. Null, "", " 7" or a value past int
     * range makes parseInt throw; the exception is caught, its stack trace printed and 0 returned,
     * so 0 also stands for an unusable id.
     */
    public int getGameId() {
        int result = 0;
        try {
            result = Integer.parseInt(gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getViewAllBackgroundColor() {
        return viewAllBackgroundColor;
    }

    public String getViewAllTextColor() {
        return viewAllTextColor;
    }

    public void setAdditionalCategories(ArrayList<AdditionalCategory> additionalCategories) {
        this.additionalCategories = additionalCategories;
    }

    public void setBalls(ArrayList<Ball> balls) {
        this.balls = balls;
    }

    public void setBoardBackgroundColor(String boardBackgroundColor) {
        this.boardBackgroundColor = boardBackgroundColor;
    }

    public void setDetailsBackgroundColor(String detailsBackgroundColor) {
        this.detailsBackgroundColor = detailsBackgroundColor;
    }

    public void setDetailsTextColor(String detailsTextColor) {
        this.detailsTextColor = detailsTextColor;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setViewAllBackgroundColor(String viewAllBackgroundColor) {
        this.viewAllBackgroundColor = viewAllBackgroundColor;
    }

    public void setViewAllTextColor(String viewAllTextColor) {
        this.viewAllTextColor = viewAllTextColor;
    }
}
