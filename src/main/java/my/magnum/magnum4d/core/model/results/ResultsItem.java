/*
 * Gson model of one result entry with its group, id and digit list, plus helpers that join the
 * digits and mask X placeholders.
 */
package my.magnum.magnum4d.core.model.results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsItem {
    @SerializedName("group")
    private int group;
    @SerializedName("id")
    private int id;
    @SerializedName("number")
    private List<String> number;

    public int getGroup() {
        return this.group;
    }

    public int getId() {
        return this.id;
    }

    public List<String> getNumber() {
        return this.number;
    }

    /**
     * Joins the digits with no separator, so ["1","2","3","4"] gives "1234". A null list yields an
     * empty string.
     */
    public String getNumberAsString() {
        StringBuilder sb = new StringBuilder();
        if (this.number != null) {
            for (String digit : this.number) {
                sb.append(digit);
            }
        }
        return sb.toString();
    }

    /**
     * Rewrites the list in place, turning "X" or "x" into "*", so the list must support set.
     */
    public void replaceX() {
        if (this.number == null) {
            return;
        }
        for (int i = 0; i < this.number.size(); i++) {
            if (this.number.get(i).equalsIgnoreCase("X")) {
                this.number.set(i, "*");
            }
        }
    }
}
