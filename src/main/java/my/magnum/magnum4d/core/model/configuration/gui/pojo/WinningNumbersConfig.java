/*
 * Wraps the list of WinningNumber entries. The list is null until setWinningNumbers is called, and
 * the getter returns the stored reference itself.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.util.ArrayList;

public class WinningNumbersConfig {
    private ArrayList<WinningNumber> winningNumbers;

    public ArrayList<WinningNumber> getWinningNumbers() {
        return winningNumbers;
    }

    public void setWinningNumbers(ArrayList<WinningNumber> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }
}
