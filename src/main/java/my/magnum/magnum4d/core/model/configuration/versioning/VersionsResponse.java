/*
 * Wraps a Versions object, exposed through getResponse, with a date string.
 */
package my.magnum.magnum4d.core.model.configuration.versioning;

public class VersionsResponse {

    private String date;
    private Versions response;

    public Versions getResponse() {
        return response;
    }
}
