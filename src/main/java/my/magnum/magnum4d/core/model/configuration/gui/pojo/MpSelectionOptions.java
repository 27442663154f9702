/*
 * Holds five selection settings as strings and passes them between Android components as a
 * Parcelable. Four getters parse their field to int on every read, with 0 as the fallback, and
 * message is returned as stored. The Parcel constructor and writeToParcel must keep the same field
 * order for CREATOR to rebuild a matching copy.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MpSelectionOptions implements Parcelable {
    private String alignment;
    private String calendar;
    private String keyboard;
    private String message;
    private String panel;

    public MpSelectionOptions() {
    }

    /**
     * Reads in the order writeToParcel writes, which is alignment, calendar, keyboard, message,
     * panel. A mismatch shifts values into the wrong fields.
     */
    protected MpSelectionOptions(Parcel in) {
        alignment = in.readString();
        calendar = in.readString();
        keyboard = in.readString();
        message = in.readString();
        panel = in.readString();
    }

    public static final Creator<MpSelectionOptions> CREATOR = new Creator<MpSelectionOptions>() {
        @Override
        public MpSelectionOptions createFromParcel(Parcel in) {
            return new MpSelectionOptions(in);
        }

        @Override
        public MpSelectionOptions[] newArray(int size) {
            return new MpSelectionOptions[size];
        }
    };

    /**
     * This getter and the calendar, keyboard and panel getters parse on each call and return 0 on
     * any failure. For example, null or "on" gives 0, and "2" gives 2.
     */
    public int getAlignment() {
        int x = 0;
        try {
            x = Integer.parseInt(alignment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return x;
    }

    public int getCalendar() {
        int y = 0;
        try {
            y = Integer.parseInt(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return y;
    }

    public int getKeyboard() {
        int w = 0;
        try {
            w = Integer.parseInt(keyboard);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return w;
    }

    /**
     * The only getter that returns its field unconverted, possibly null.
     */
    public String getMessage() {
        return message;
    }

    public int getPanel() {
        int h = 0;
        try {
            h = Integer.parseInt(panel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return h;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alignment);
        dest.writeString(calendar);
        dest.writeString(keyboard);
        dest.writeString(message);
        dest.writeString(panel);
    }
}
