/*
 * Holds one game's lobby display settings as strings: background colours, image names and URLs, a
 * live-draw value, a flag for a unique background, a list of sidebars and nested play options. It
 * flattens them into an Android Parcel so the object can pass between components. The numeric
 * getters parse the stored text on every call and fall back to 0. The image URL getter escapes
 * spaces. Sidebars are found by matching position text, and the nested LobbyPlayOptions and
 * LobbySidebar objects are parcelled through their own Parcelable code.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.helper.StringUtils;

public class LobbyGame implements Parcelable {

    private String lobbyBackgroundColor;
    /**
     * Only the no-argument constructor keeps this default. The three-argument constructor and the
     * Parcel constructor replace it, so a parcelled null stays null.
     */
    private String lobbyBackgroundSecondaryColor = "#ff0000";
    private String lobbyGameName;
    private String lobbyGameImageURL;
    private String lobbyBackgroundImage;
    private String lobbyBackgroundImageURL;
    private String lobbyGameId;
    /**
     * Null until setLobbySidebar is called or a Parcel is read. A null list written with
     * writeTypedList comes back null from createTypedArrayList.
     */
    private ArrayList<LobbySidebar> lobbySidebar;
    private boolean lobbyUseUniqueBackground;
    private String lobbyLiveDraw;

    private LobbyPlayOptions lobbyPlayOptions;

    public LobbyGame() {
    }

    public LobbyGame(String lobbyBackgroundColor, String lobbyBackgroundSecondaryColor, String lobbyGameId) {
        this.lobbyBackgroundColor = lobbyBackgroundColor;
        this.lobbyBackgroundSecondaryColor = lobbyBackgroundSecondaryColor;
        this.lobbyGameId = lobbyGameId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so reordering either side shifts every later field into the wrong slot. The boolean is
     * rebuilt from one byte, and any non-zero value means true.
     */
    protected LobbyGame(Parcel in) {
        lobbyBackgroundColor = in.readString();
        lobbyBackgroundSecondaryColor = in.readString();
        lobbyGameName = in.readString();
        lobbyGameImageURL = in.readString();
        lobbyBackgroundImage = in.readString();
        lobbyBackgroundImageURL = in.readString();
        lobbyGameId = in.readString();
        lobbyUseUniqueBackground = in.readByte() != 0;
        lobbyLiveDraw = in.readString();
        lobbyPlayOptions = in.readParcelable(LobbyPlayOptions.class.getClassLoader());
        lobbySidebar = in.createTypedArrayList(LobbySidebar.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild LobbyGame objects, including ones nested in
     * another Parcelable or in an array.
     */
    public static final Creator<LobbyGame> CREATOR = new Creator<LobbyGame>() {
        @Override
        public LobbyGame createFromParcel(Parcel in) {
            return new LobbyGame(in);
        }

        @Override
        public LobbyGame[] newArray(int size) {
            return new LobbyGame[size];
        }
    };

    public String getLobbyBackgroundColor() {
        return lobbyBackgroundColor;
    }

    public String getLobbyBackgroundImage() {
        return lobbyBackgroundImage;
    }

    public String getLobbyBackgroundImageURL() {
        // Percent-escapes each space, so "img/bg 1.png" becomes "img/bg%201.png". A value that
        // StringUtils.isEmpty accepts is returned unchanged, and other characters are left as they
        // are.
        return !StringUtils.isEmpty(lobbyBackgroundImageURL) ? lobbyBackgroundImageURL.replace(" ","%20") : lobbyBackgroundImageURL;
    }

    public String getLobbyBackgroundSecondaryColor() {
        return lobbyBackgroundSecondaryColor;
    }

    /**
     * Parses the stored text on every call. "2110" gives 2110, while null, "abc" or a value beyond
     * int range throws inside parseInt and yields 0 after the stack trace is printed. A 0
     * therefore also stands for an unusable id.
     */
    public int getLobbyGameId() {
        try {
            return Integer.parseInt(lobbyGameId);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public String getLobbyGameImageURL() {
        return lobbyGameImageURL;
    }

    public String getLobbyGameName() {
        return lobbyGameName;
    }

    /**
     * Same parse-or-0 rule as getLobbyGameId, applied to the live-draw text.
     */
    public int getLobbyLiveDraw() {
        try {
            return Integer.parseInt(lobbyLiveDraw);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public LobbyPlayOptions getLobbyPlayOptions() {
        return lobbyPlayOptions;
    }

    /**
     * Walks the sidebar list in order and returns the first entry whose position equals the
     * argument ignoring case, so "LEFT" matches "left". Returns null when nothing matches.
     */
    public LobbySidebar getLobbySidebarByPosition(String sidebarPosition) {
        LobbySidebar sidebar = null;

        for (LobbySidebar lobbySidebar : getLobbySidebars()) {
            if (lobbySidebar.getSidebarPosition().equalsIgnoreCase(sidebarPosition)) {
                sidebar = lobbySidebar;
                break;
            }
        }

        return sidebar;
    }

    public ArrayList<LobbySidebar> getLobbySidebars() {
        return lobbySidebar;
    }

    public boolean getLobbyUseUniqueBackground() {
        return lobbyUseUniqueBackground;
    }

    /**
     * Maps the parsed game id to a bundled drawable resource id. Any id outside the listed cases
     * yields -1, including the 0 that getLobbyGameId returns for unparsable text, so callers must
     * check for -1 before using the result as a resource.
     */
    public int getLocalLobbyGameImageURLForGameId() {
        switch (getLobbyGameId()) {
            case 2110:
                return R.drawable.ic_logo_classic;
            case 2113:
                return R.drawable.ic_logo_jackpot;
            case 1234:
                return R.drawable.ic_logo_mgold;
            case 2178:
                return R.drawable.ic_logo_powerball;
            case 2163:
                return R.drawable.ic_logo_jackpot_gold;
            case 5285:
                return R.drawable.ic_logo_life;
            default:
                return -1;
        }
    }

    public void setLobbyBackgroundColor(String lobbyBackgroundColor) {
        this.lobbyBackgroundColor = lobbyBackgroundColor;
    }

    public void setLobbyBackgroundImage(String lobbyBackgroundImage) {
        this.lobbyBackgroundImage = lobbyBackgroundImage;
    }

    public void setLobbyBackgroundImageURL(String lobbyBackgroundImageURL) {
        this.lobbyBackgroundImageURL = lobbyBackgroundImageURL;
    }

    public void setLobbyBackgroundSecondaryColor(String lobbyBackgroundSecondaryColor) {
        this.lobbyBackgroundSecondaryColor = lobbyBackgroundSecondaryColor;
    }

    public void setLobbyGameId(String lobbyGameId) {
        this.lobbyGameId = lobbyGameId;
    }

    public void setLobbyGameImageURL(String lobbyGameImageURL) {
        this.lobbyGameImageURL = lobbyGameImageURL;
    }

    public void setLobbyGameName(String lobbyGameName) {
        this.lobbyGameName = lobbyGameName;
    }

    public void setLobbyLiveDraw(String lobbyLiveDraw) {
        this.lobbyLiveDraw = lobbyLiveDraw;
    }

    public void setLobbyPlayOptions(LobbyPlayOptions lobbyPlayOptions) {
        this.lobbyPlayOptions = lobbyPlayOptions;
    }

    public void setLobbySidebar(ArrayList<LobbySidebar> lobbySidebar) {
        this.lobbySidebar = lobbySidebar;
    }

    public void setLobbyUseUniqueBackground(boolean lobbyUseUniqueBackground) {
        this.lobbyUseUniqueBackground = lobbyUseUniqueBackground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lobbyBackgroundColor);
        parcel.writeString(lobbyBackgroundSecondaryColor);
        parcel.writeString(lobbyGameName);
        parcel.writeString(lobbyGameImageURL);
        parcel.writeString(lobbyBackgroundImage);
        parcel.writeString(lobbyBackgroundImageURL);
        parcel.writeString(lobbyGameId);
        // Encoded as one byte, 1 for true and 0 for false, matching the non-zero test on read.
        parcel.writeByte((byte) (lobbyUseUniqueBackground ? 1 : 0));
        parcel.writeString(lobbyLiveDraw);
        parcel.writeParcelable(lobbyPlayOptions, i);
        parcel.writeTypedList(lobbySidebar);
    }
}
