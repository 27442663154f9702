/*
 * Models one statistic row: a number with its delay and repeat counts, plus a title, a type number
 * and a checked flag that code sets through setters. The max-number value is recomputed on each
 * read from number and delay, so it never depends on what was stored before.
 */
package my.magnum.magnum4d.core.model.statistics;

import com.google.gson.annotations.SerializedName;

public class Statistic {

    @SerializedName("delay")
    private int delay;

    private int maxNumber;

    @SerializedName("number")
    private int number;

    @SerializedName("repeat")
    private int repeat;

    private String title;

    private int typeNumber;

    /**
     * Starts false; setChecked is the shown way to change it.
     */
    private boolean isChecked = false;

    public int getDelay() {
        return delay;
    }

    public int getMaxNumber() {
        // Overwrites the cached field with the larger of number and delay on every call, so
        // changes made through setters are always reflected; number 7 with delay 15 stores and
        // returns 15.
        maxNumber = Math.max(number, delay);
        return maxNumber;
    }

    public int getNumber() {
        return number;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

}
