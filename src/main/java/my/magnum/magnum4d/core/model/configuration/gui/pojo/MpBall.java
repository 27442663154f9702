/*
 * Holds the styling strings for manual-pick balls: a type value, plus fill, text, border and
 * selected colours for normal and special balls. Nothing is parsed or validated, and each value is
 * returned exactly as it was set or read from a Parcel. ManualPickGameScreen holds one instance
 * and parcels it as a nested Parcelable.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MpBall implements Parcelable {

    private String mpBallType;
    private String mpNormalColor;
    private String mpSpecialColor;
    private String mpNormalTextColor;
    private String mpSpecialTextColor;
    private String mpNormalBorderColor;
    private String mpSpecialSelectedColor;

    public MpBall() {
    }

    /**
     * Reads the seven strings by position in writeToParcel's order. Because normal and special
     * colours are interleaved, a new field must go into the same spot in both methods.
     */
    protected MpBall(Parcel in) {
        mpBallType = in.readString();
        mpNormalColor = in.readString();
        mpSpecialColor = in.readString();
        mpNormalTextColor = in.readString();
        mpSpecialTextColor = in.readString();
        mpNormalBorderColor = in.readString();
        mpSpecialSelectedColor = in.readString();
    }

    /**
     * Used when ManualPickGameScreen calls readParcelable with MpBall's class loader to rebuild
     * the nested ball settings.
     */
    public static final Creator<MpBall> CREATOR = new Creator<MpBall>() {
        @Override
        public MpBall createFromParcel(Parcel in) {
            return new MpBall(in);
        }

        @Override
        public MpBall[] newArray(int size) {
            return new MpBall[size];
        }
    };

    public String getMpBallType() {
        return mpBallType;
    }

    public String getMpNormalBorderColor() {
        return mpNormalBorderColor;
    }

    public String getMpNormalColor() {
        return mpNormalColor;
    }

    public String getMpNormalTextColor() {
        return mpNormalTextColor;
    }

    public String getMpSpecialColor() {
        return mpSpecialColor;
    }

    public String getMpSpecialSelectedColor() {
        return mpSpecialSelectedColor;
    }

    public String getMpSpecialTextColor() {
        return mpSpecialTextColor;
    }

    public void setMpBallType(String mpBallType) {
        this.mpBallType = mpBallType;
    }

    public void setMpNormalBorderColor(String mpNormalBorderColor) {
        this.mpNormalBorderColor = mpNormalBorderColor;
    }

    public void setMpNormalColor(String mpNormalColor) {
        this.mpNormalColor = mpNormalColor;
    }

    public void setMpNormalTextColor(String mpNormalTextColor) {
        this.mpNormalTextColor = mpNormalTextColor;
    }

    public void setMpSpecialColor(String mpSpecialColor) {
        this.mpSpecialColor = mpSpecialColor;
    }

    public void setMpSpecialSelectedColor(String mpSpecialSelectedColor) {
        this.mpSpecialSelectedColor = mpSpecialSelectedColor;
    }

    public void setMpSpecialTextColor(String mpSpecialTextColor) {
        this.mpSpecialTextColor = mpSpecialTextColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mpBallType);
        parcel.writeString(mpNormalColor);
        parcel.writeString(mpSpecialColor);
        parcel.writeString(mpNormalTextColor);
        parcel.writeString(mpSpecialTextColor);
        parcel.writeString(mpNormalBorderColor);
        parcel.writeString(mpSpecialSelectedColor);
    }
}
