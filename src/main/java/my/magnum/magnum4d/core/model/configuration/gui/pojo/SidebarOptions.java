/*
 * Holds five sidebar switches as strings, passes them between Android components as a Parcelable,
 * and answers whether a sidebar position has anything to show. Each getter parses its field to
 * int, with 0 on failure. isOptionsAvailableForPosition combines those getters and treats only the
 * value 1 as enabled.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import my.magnum.magnum4d.core.enums.SidebarPosition;

public class SidebarOptions implements Parcelable {
    private String all;
    private String details;
    private String info;
    private String share;
    private String statistics;

    public SidebarOptions() {
    }

    /**
     * Reads in the same order writeToParcel writes, which is all, details, info, share,
     * statistics. Changing one side alone misassigns the fields.
     */
    protected SidebarOptions(Parcel in) {
        all = in.readString();
        details = in.readString();
        info = in.readString();
        share = in.readString();
        statistics = in.readString();
    }

    public static final Creator<SidebarOptions> CREATOR = new Creator<SidebarOptions>() {
        @Override
        public SidebarOptions createFromParcel(Parcel in) {
            return new SidebarOptions(in);
        }

        @Override
        public SidebarOptions[] newArray(int size) {
            return new SidebarOptions[size];
        }
    };

    /**
     * Parse-or-0 getter. The four getters below follow the same rule, so null or "yes" reads as 0.
     */
    public int getAll() {
        int x = 0;
        try {
            x = Integer.parseInt(all);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return x;
    }

    public int getDetails() {
        int y = 0;
        try {
            y = Integer.parseInt(details);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return y;
    }

    public int getInfo() {
        int w = 0;
        try {
            w = Integer.parseInt(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return w;
    }

    public int getShare() {
        int h = 0;
        try {
            h = Integer.parseInt(share);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return h;
    }

    public int getStatistics() {
        int s = 0;
        try {
            s = Integer.parseInt(statistics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Top is available when info or statistics is 1. Bottom is available when any of all, details
     * or share is 1. Any other position returns false, and a null position throws from the switch.
     * For example, info "0" with statistics "1" makes Top true, while share "2" alone leaves
     * Bottom false because only 1 counts.
     */
    public boolean isOptionsAvailableForPosition(SidebarPosition position) {
        switch (position) {
            case Top:
                return getInfo() == 1 || getStatistics() == 1;
            case Bottom:
                return getAll() == 1 || getDetails() == 1 || getShare() == 1;
        }

        return false;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(all);
        dest.writeString(details);
        dest.writeString(info);
        dest.writeString(share);
        dest.writeString(statistics);
    }
}
