/*
 * Plain holder for a single mBoxNumber string, with a getter and a setter and no serialization
 * annotations.
 */
package my.magnum.magnum4d.core.model.results.allresults.request;

public class MboxItem {
    private String mBoxNumber;

    public String getmBoxNumber() {
        return this.mBoxNumber;
    }

    public void setmBoxNumber(String mBoxNumber) {
        this.mBoxNumber = mBoxNumber;
    }
}
