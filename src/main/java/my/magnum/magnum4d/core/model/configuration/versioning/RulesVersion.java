/*
 * Holds a rules version as text, parsed to a long on read with 0 on failure, beside a response
 * flag.
 */
package my.magnum.magnum4d.core.model.configuration.versioning;

public class RulesVersion {

    private boolean response;
    private String rulesVersion;

    public long getRulesVersion() {
        try {
            return Long.parseLong(rulesVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean responseStatus() {
        return response;
    }
}
