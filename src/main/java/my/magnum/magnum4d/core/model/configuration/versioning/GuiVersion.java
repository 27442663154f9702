/*
 * Holds a GUI version number as text, parsed to a long on read with 0 on failure, plus a response
 * flag.
 */
package my.magnum.magnum4d.core.model.configuration.versioning;

public class GuiVersion {

    private String guiVersion;
    private boolean response;

    public long getGuiVersion() {
        try {
            return Long.parseLong(guiVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean responseStatus() {
        return response;
    }
}
