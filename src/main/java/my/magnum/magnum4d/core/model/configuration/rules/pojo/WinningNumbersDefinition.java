/*
 * Defines the winning numbers as a total count plus a NumberCategories breakdown. The total is
 * text parsed on each read, giving 0 after a printed stack trace when it is missing or not
 * numeric.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

public class WinningNumbersDefinition {

    private NumberCategories numberCategories;
    private String totalNumbers;

    public NumberCategories getNumberCategories() {
        return numberCategories;
    }

    public int getTotalNumbers() {
        try {
            return Integer.parseInt(totalNumbers);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setNumberCategories(NumberCategories numberCategories) {
        this.numberCategories = numberCategories;
    }

    public void setTotalNumbers(String totalNumbers) {
        this.totalNumbers = totalNumbers;
    }
}
