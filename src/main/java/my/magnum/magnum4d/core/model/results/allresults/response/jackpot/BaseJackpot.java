/*
 * Gson model of one jackpot entry whose amount, cascaded amount, daily reward and category arrive
 * as strings and are parsed through StringUtils.parse only when read, then shown through
 * MoneyFormatter. It is Parcelable so it can be passed between Android components, and
 * writeToParcel and the Parcel constructor share one fixed field order. The subclasses in this
 * package add nothing and only give each game list in Jackpots its own element type.
 */
package my.magnum.magnum4d.core.model.results.allresults.response.jackpot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;

public class BaseJackpot implements Parcelable {

    /**
     * Possible values for mode; nothing in this class checks that mode holds one of them.
     */
    public static final String MODE_FULL = "full";
    public static final String MODE_PARTIAL = "partial";
    public static final String MODE_CASCADE = "cascaded";
    public static final String MODE_NONE = "none";

    @SerializedName("amount")
    private String amount;
    @SerializedName("mode")
    private String mode;
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private String category;
    @SerializedName("cascadedAmount")
    private String cascadedAmount;
    @SerializedName("dailyReward")
    private String dailyReward;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parses the stored string on every call and unboxes the resulting Double into a primitive
     * double.
     */
    public double getAmount() {
        return StringUtils.parse(Double.class, amount);
    }

    public String getAmountAsMoneyString() {
        return MoneyFormatter.format(getAmount());
    }

    public double getCascadedAmount() {
        return StringUtils.parse(Double.class, cascadedAmount);
    }

    public String getCascadedAmountAsMoneyString() {
        return MoneyFormatter.format(getCascadedAmount());
    }

    public int getCategory() {
        return StringUtils.parse(Integer.class, category);
    }

    /**
     * Unlike getAmount, keeps the boxed Double as parse returns it.
     */
    public Double getDailyReward() {
        return StringUtils.parse(Double.class, dailyReward);
    }

    public String getDailyRewardAsMoneyString() {
        return MoneyFormatter.format(getDailyReward());
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public BaseJackpot() {
    }

    /**
     * A field added later must be written and read at the same position here and in the Parcel
     * constructor, or every field after it is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mode);
        dest.writeString(this.amount);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeString(this.dailyReward);
        dest.writeString(this.cascadedAmount);
    }

    /**
     * Reads fields in the order writeToParcel writes them: mode, amount, name, category,
     * dailyReward, cascadedAmount.
     */
    protected BaseJackpot(Parcel in) {
        this.mode = in.readString();
        this.amount = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        this.dailyReward = in.readString();
        this.cascadedAmount = in.readString();
    }

    /**
     * Always rebuilds a plain BaseJackpot, whatever subclass was written.
     */
    public static final Parcelable.Creator<BaseJackpot> CREATOR = new Parcelable.Creator<BaseJackpot>() {
        @Override
        public BaseJackpot createFromParcel(Parcel source) {
            return new BaseJackpot(source);
        }

        @Override
        public BaseJackpot[] newArray(int size) {
            return new BaseJackpot[size];
        }
    };

    /**
     * Lets callers replace the parsed mode after deserialization.
     */
    public void setMode(String mode){
        this.mode = mode;
    }
}
