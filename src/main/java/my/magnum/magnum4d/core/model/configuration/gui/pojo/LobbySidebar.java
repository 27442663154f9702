/*
 * Describes one lobby sidebar by a colour string, a position string and nested SidebarOptions, and
 * flattens itself into an Android Parcel. LobbyGame keeps a list of these, writes them with
 * writeTypedList, rebuilds them through CREATOR, and picks one by comparing position text ignoring
 * case.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LobbySidebar implements Parcelable {

    private String sidebarColor;
    private String sidebarPosition;
    private SidebarOptions sidebarOptions;

    public LobbySidebar() {
    }

    /**
     * Reads colour, then position, then the nested options, the same order writeToParcel uses. A
     * null options object that was written out comes back as null.
     */
    protected LobbySidebar(Parcel in) {
        sidebarColor = in.readString();
        sidebarPosition = in.readString();
        sidebarOptions = in.readParcelable(SidebarOptions.class.getClassLoader());
    }

    public static final Creator<LobbySidebar> CREATOR = new Creator<LobbySidebar>() {
        @Override
        public LobbySidebar createFromParcel(Parcel in) {
            return new LobbySidebar(in);
        }

        @Override
        public LobbySidebar[] newArray(int size) {
            return new LobbySidebar[size];
        }
    };

    public String getSidebarColor() {
        return sidebarColor;
    }

    public SidebarOptions getSidebarOptions() {
        return sidebarOptions;
    }

    public String getSidebarPosition() {
        return sidebarPosition;
    }

    public void setSidebarColor(String sidebarColor) {
        this.sidebarColor = sidebarColor;
    }

    public void setSidebarOptions(SidebarOptions sidebarOptions) {
        this.sidebarOptions = sidebarOptions;
    }

    public void setSidebarPosition(String sidebarPosition) {
        this.sidebarPosition = sidebarPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sidebarColor);
        parcel.writeString(sidebarPosition);
        parcel.writeParcelable(sidebarOptions, i);
    }
}
