/*
 * Holds one count kept as text; getMainNumbers parses it on each call and returns 0, after
 * printing the stack trace, when parsing fails.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

public class NumberCategories {

    private String mainNumbers;

    public int getMainNumbers() {
        try {
            return Integer.parseInt(mainNumbers);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setMainNumbers(String mainNumbers) {
        this.mainNumbers = mainNumbers;
    }
}
