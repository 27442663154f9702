/*
 * Represents one prize tier of a draw result. Gson reads it from JSON, and it is passed between
 * Android components as a Parcelable through BaseJackpot. The parcel constructor and writeToParcel
 * must stay in step: the superclass state goes first, then winners, winningAmount, jackpot,
 * clmsPlayed, divident and description, in exactly that order.
 */
package my.magnum.magnum4d.core.model.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.core.model.results.allresults.response.jackpot.BaseJackpot;

public class PrizesItem extends BaseJackpot {
    /**
     * Android looks up this static CREATOR to rebuild instances. newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<PrizesItem> CREATOR = new Parcelable.Creator<PrizesItem>() {
        @Override
        public PrizesItem createFromParcel(Parcel parcel) {
            return new PrizesItem(parcel);
        }

        @Override
        public PrizesItem[] newArray(int size) {
            return new PrizesItem[size];
        }
    };
    @SerializedName("id")
    private Id id;
    @SerializedName("winners")
    private int winners;
    @SerializedName("winningAmount")
    private long winningAmount;
    @SerializedName("jackpot")
    private long jackpot;
    @SerializedName("clmsPlayed")
    private int clmsPlayed;
    @SerializedName("divident")
    private long divident;
    @SerializedName("description")
    private String description;

    /**
     * Leaves every field at its default until Gson fills it.
     */
    public PrizesItem() {
    }

    /**
     * Reads must mirror writeToParcel field for field and type for type. Reordering either side
     * shifts every later value.
     */
    protected PrizesItem(Parcel parcel) {
        super(parcel);
        this.winners = parcel.readInt();
        this.winningAmount = parcel.readLong();
        this.jackpot = parcel.readLong();
        this.clmsPlayed = parcel.readInt();
        this.divident = parcel.readLong();
        this.description = parcel.readString();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getClmsPlayed() {
        return this.clmsPlayed;
    }

    public String getDescription() {
        return this.description;
    }

    public long getDivident() {
        return this.divident;
    }

    public Id getId() {
        return this.id;
    }

    public long getJackpot() {
        return this.jackpot;
    }

    public int getWinners() {
        return this.winners;
    }

    public long getWinningAmount() {
        return this.winningAmount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.winners);
        parcel.writeLong(this.winningAmount);
        parcel.writeLong(this.jackpot);
        parcel.writeInt(this.clmsPlayed);
        parcel.writeLong(this.divident);
        parcel.writeString(this.description);
    }
}
