package my.magnum.magnum4d.core.enums;

/**
 * Where a game lobby's sidebar stands; the position is the text of the GUI configuration.
 */
public enum SidebarPosition {
    Top("Top"),
    Bottom("Bottom");

    private final String position;

    SidebarPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
