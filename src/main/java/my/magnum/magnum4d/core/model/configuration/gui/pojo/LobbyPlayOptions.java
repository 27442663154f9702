/*
 * Holds five play-option settings as strings and exposes each one as an int. Every getter parses
 * its text on each call and returns 0 when the text is null, non-numeric or outside int range.
 * LobbyGame writes and reads this object as a nested Parcelable inside its own Parcel.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LobbyPlayOptions implements Parcelable {

    private String favorites;
    private String manualPick;
    private String quickPick;
    private String dictionary;
    private String statistics;

    public LobbyPlayOptions() {
    }

    /**
     * Field order here must stay identical to writeToParcel, because the five strings are read
     * back by position alone.
     */
    protected LobbyPlayOptions(Parcel in) {
        favorites = in.readString();
        manualPick = in.readString();
        quickPick = in.readString();
        dictionary = in.readString();
        statistics = in.readString();
    }

    public static final Creator<LobbyPlayOptions> CREATOR = new Creator<LobbyPlayOptions>() {
        @Override
        public LobbyPlayOptions createFromParcel(Parcel in) {
            return new LobbyPlayOptions(in);
        }

        @Override
        public LobbyPlayOptions[] newArray(int size) {
            return new LobbyPlayOptions[size];
        }
    };

    /**
     * Parses on each call: "3" gives 3, while "" or null gives 0 after the stack trace is printed.
     * The other four int getters follow the same rule, so a returned 0 cannot tell a stored 0
     * apart from missing or bad text.
     */
    public int getDictionary() {
        try {
            return Integer.parseInt(dictionary);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public int getFavorites() {
        try {
            return Integer.parseInt(favorites);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public int getManualPick() {
        try {
            return Integer.parseInt(manualPick);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public int getQuickPick() {
        try {
            return Integer.parseInt(quickPick);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public int getStatistics() {
        try {
            return Integer.parseInt(statistics);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public void setManualPick(String manualPick) {
        this.manualPick = manualPick;
    }

    public void setQuickPick(String quickPick) {
        this.quickPick = quickPick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(favorites);
        parcel.writeString(manualPick);
        parcel.writeString(quickPick);
        parcel.writeString(dictionary);
        parcel.writeString(statistics);
    }
}
