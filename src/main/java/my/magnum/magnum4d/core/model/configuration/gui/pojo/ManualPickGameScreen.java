/*
 * Holds the settings for one game's manual-pick screen: background colours and images, ball
 * styling, a list of boards, multi-draw selection options and slider colours. It flattens them
 * into an Android Parcel. Scalar settings stay as strings, and only the game id is parsed into an
 * int, on each call. Nested MpBall and MpSelectionOptions objects go through writeParcelable and
 * readParcelable with their own class loader, and the MpBoard list goes through writeTypedList and
 * MpBoard.CREATOR.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ManualPickGameScreen implements Parcelable {

    private String gameId;
    private String mpBackgroundColor;
    private String mpBackgroundSecondaryColor;
    private String mpBackgroundImage;
    private String mpBackgroundImageURL;
    private MpBall mpBall;
    private ArrayList<MpBoard> mpBoards;
    private MpSelectionOptions mpMultiDrawsSelectionOptions;
    private String mpSliderColor;
    private String mpSliderTextColor;

    public ManualPickGameScreen() {
    }

    /**
     * Mirrors writeToParcel field for field, nested objects included. Adding a field on one side
     * only would shift every following read and corrupt the rest of the object.
     */
    protected ManualPickGameScreen(Parcel in) {
        gameId = in.readString();
        mpBackgroundColor = in.readString();
        mpBackgroundSecondaryColor = in.readString();
        mpBackgroundImage = in.readString();
        mpBackgroundImageURL = in.readString();
        mpBall = in.readParcelable(MpBall.class.getClassLoader());
        // createTypedArrayList needs MpBoard's CREATOR to build each element. It returns null when
        // a null list was written.
        mpBoards = in.createTypedArrayList(MpBoard.CREATOR);
        mpMultiDrawsSelectionOptions = in.readParcelable(MpSelectionOptions.class.getClassLoader());
        mpSliderColor = in.readString();
        mpSliderTextColor = in.readString();
    }

    public static final Creator<ManualPickGameScreen> CREATOR = new Creator<ManualPickGameScreen>() {
        @Override
        public ManualPickGameScreen createFromParcel(Parcel in) {
            return new ManualPickGameScreen(in);
        }

        @Override
        public ManualPickGameScreen[] newArray(int size) {
            return new ManualPickGameScreen[size];
        }
    };

    /**
     * Parses the id text on each call: "12" gives 12. Null or "x12" throws inside parseInt, and
     * the exception is turned into 0 after the stack trace is printed.
     */
    public int getGameId() {
        try {
            return Integer.parseInt(gameId);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public String getMpBackgroundColor() {
        return mpBackgroundColor;
    }

    public String getMpBackgroundImage() {
        return mpBackgroundImage;
    }

    public String getMpBackgroundImageURL() {
        return mpBackgroundImageURL;
    }

    public String getMpBackgroundSecondaryColor() {
        return mpBackgroundSecondaryColor;
    }

    public MpBall getMpBall() {
        return mpBall;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object and
     * by any later writeToParcel.
     */
    public ArrayList<MpBoard> getMpBoards() {
        return mpBoards;
    }

    public MpSelectionOptions getMpMultiDrawsSelectionOptions() {
        return mpMultiDrawsSelectionOptions;
    }

    public String getMpSliderColor() {
        return mpSliderColor;
    }

    public String getMpSliderTextColor() {
        return mpSliderTextColor;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMpBackgroundColor(String mpBackgroundColor) {
        this.mpBackgroundColor = mpBackgroundColor;
    }

    public void setMpBackgroundImage(String mpBackgroundImage) {
        this.mpBackgroundImage = mpBackgroundImage;
    }

    public void setMpBackgroundImageURL(String mpBackgroundImageURL) {
        this.mpBackgroundImageURL = mpBackgroundImageURL;
    }

    public void setMpBall(MpBall mpBall) {
        this.mpBall = mpBall;
    }

    public void setMpBoards(ArrayList<MpBoard> mpBoards) {
        this.mpBoards = mpBoards;
    }

    public void setMpSliderColor(String mpSliderColor) {
        this.mpSliderColor = mpSliderColor;
    }

    public void setMpSliderTextColor(String mpSliderTextColor) {
        this.mpSliderTextColor = mpSliderTextColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gameId);
        parcel.writeString(mpBackgroundColor);
        parcel.writeString(mpBackgroundSecondaryColor);
        parcel.writeString(mpBackgroundImage);
        parcel.writeString(mpBackgroundImageURL);
        parcel.writeParcelable(mpBall, i);
        // The board list is written element by element without class names, which is why the
        // reader must name MpBoard.CREATOR explicitly.
        parcel.writeTypedList(mpBoards);
        parcel.writeParcelable(mpMultiDrawsSelectionOptions, i);
        parcel.writeString(mpSliderColor);
        parcel.writeString(mpSliderTextColor);
    }
}
