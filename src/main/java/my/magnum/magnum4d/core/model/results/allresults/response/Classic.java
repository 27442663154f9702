package my.magnum.magnum4d.core.model.results.allresults.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the winning numbers for one entry of the "2110" results list. mbox stays false when the
 * JSON leaves it out.
 */
public class Classic {

    @Expose
    @SerializedName("mbox")
    private boolean mbox;
    @Expose
    @SerializedName("number")
    protected List<String> numbers;

    public List<String> getNumbers() {
        return numbers;
    }

    /**
     * It basically join all number items into single String.
     *
     * @return a String that represent of numbers.
     */
    public String getNumbersAsString() {
        // Example: ["1","2","3","4"] gives "1234". numbers must be non-null, and an empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (String number : numbers) {
            sb.append(number);
        }
        return sb.toString();
    }

    public boolean isMbox() {
        return mbox;
    }
}
