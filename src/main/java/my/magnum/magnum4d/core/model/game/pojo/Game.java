/*
 * Carries one game's identity, price per column, rule objects and screen settings between Android
 * components as a Parcel. The no-argument constructor leaves both ints at 0 and every reference
 * null until the setters fill them. That still parcels, because writeTypedList and writeParcelable
 * both record null and the read side returns null. The parcel constructor must read exactly the
 * sequence writeToParcel writes: two ints, two strings, two typed lists, three parcelables. A new
 * field has to go at the same position on both sides.
 */
package my.magnum.magnum4d.core.model.game.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableSystem;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.MultipleDraws;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;

public class Game implements Parcelable {

    public static final Parcelable.Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
    private ArrayList<Panel> panels;
    private ArrayList<AvailableSystem> availableSystems;
    private String gameName;
    private MultipleDraws multipleDraws;
    private LobbyGame lobby;
    private ManualPickGameScreen manualPick;
    private int gameId;
    private int costPerColumn;
    private String gameFamily;

    public Game() {
    }

    /**
     * The typed lists need each element type's CREATOR. readParcelable needs a class loader that
     * can find the concrete class named in the parcel.
     */
    protected Game(Parcel in) {
        this.gameId = in.readInt();
        this.costPerColumn = in.readInt();
        this.gameName = in.readString();
        this.gameFamily = in.readString();
        this.panels = in.createTypedArrayList(Panel.CREATOR);
        this.availableSystems = in.createTypedArrayList(AvailableSystem.CREATOR);
        this.multipleDraws = in.readParcelable(MultipleDraws.class.getClassLoader());
        this.lobby = in.readParcelable(LobbyGame.class.getClassLoader());
        this.manualPick = in.readParcelable(ManualPickGameScreen.class.getClassLoader());
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getCostPerColumn() {
        return costPerColumn;
    }

    public void setCostPerColumn(int costPerColumn) {
        this.costPerColumn = costPerColumn;
    }

    public String getGameFamily() {
        return gameFamily;
    }

    public void setGameFamily(String gameFamily) {
        this.gameFamily = gameFamily;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String aGameName) {
        gameName = aGameName;
    }

    public ArrayList<Panel> getPanels() {
        return panels;
    }

    public void setPanels(ArrayList<Panel> panels) {
        this.panels = panels;
    }

    public ArrayList<AvailableSystem> getAvailableSystems() {
        return availableSystems;
    }

    public void setAvailableSystems(ArrayList<AvailableSystem> availableSystems) {
        this.availableSystems = availableSystems;
    }

    public MultipleDraws getMultipleDraws() {
        return multipleDraws;
    }

    public void setMultipleDraws(MultipleDraws aMultipleDraws) {
        multipleDraws = aMultipleDraws;
    }

    public LobbyGame getLobby() {
        return lobby;
    }

    public void setLobby(LobbyGame aLobby) {
        lobby = aLobby;
    }

    /**
     * This getter and setManualPick both work on the manualPick field despite their different
     * names.
     */
    public ManualPickGameScreen getManualPickGameScreen() {
        return manualPick;
    }

    public void setManualPick(ManualPickGameScreen aManualPick) {
        manualPick = aManualPick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing the order of these writes without changing the parcel constructor makes every later
     * value misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeInt(this.costPerColumn);
        dest.writeString(this.gameName);
        dest.writeString(this.gameFamily);
        dest.writeTypedList(this.panels);
        dest.writeTypedList(this.availableSystems);
        dest.writeParcelable(this.multipleDraws, flags);
        dest.writeParcelable(this.lobby, flags);
        dest.writeParcelable(this.manualPick, flags);
    }
}
