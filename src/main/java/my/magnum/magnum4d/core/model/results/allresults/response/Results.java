package my.magnum.magnum4d.core.model.results.allresults.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Results {

    @SerializedName("2110")
    private List<Classic> classics;

    @SerializedName("2178")
    private List<String> powerballs;

    @SerializedName("2163")
    private List<String> jackpotGolds;

    @SerializedName("5285")
    private List<List<String>> life;

    public List<Classic> getClassics() {
        return classics;
    }

    public List<String> getJackpotGolds() {
        return jackpotGolds;
    }

    public List<List<String>> getLife() {
        return life;
    }

    /**
     * Return numbers of the first list, then "+", then numbers of the second list.
     *
     * @return list of string of digits, or null unless there are exactly two lists.
     */
    public List<String> getLifeAsNumbers() {
        // The size check alone already rejects an empty list.
        if (life == null || life.isEmpty() || life.size() != 2) {
            return null;
        }

        // Example: [["1","2"],["3"]] gives ["1","2","+","3"].
        List<String> finalList = new ArrayList<>();
        finalList.addAll(life.get(0));
        finalList.add("+");
        finalList.addAll(life.get(1));
        return finalList;
    }

    /**
     * Concatenate contents in this list.
     *
     * @param list input list
     * @return concatenated String
     */
    public String getNumberAsString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A null list gives "".
        if (list != null) {
            for (String digit : list) {
                sb.append(digit);
            }
        }
        return sb.toString();
    }

    public List<String> getPowerballs() {
        return powerballs;
    }

    /**
     * Join each pair of consecutive powerball entries into one String.
     *
     * @return list of String powerball number string.
     */
    public List<String> numberListToPowerballList() {
        // Example: ["1","2","3","4","5"] gives ["12","34"], and an unpaired last entry is dropped.
        // powerballs must be non-null.
        List<String> pnl = new ArrayList<>();

        for (int i = 0; i < powerballs.size(); i += 2) {
            int j = i + 1;
            if (j < powerballs.size()) {
                pnl.add(powerballs.get(i) + powerballs.get(j));
            }
        }
        return pnl;
    }

}
