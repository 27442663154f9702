/*
 * Holds one selectable cost value for a composite multiplier, with a selected flag that starts
 * false. The cost is stored as text and parsed on read, giving 0 when it is null or not an
 * integer. MultiplierOption.getPositionByValue matches on that parsed value.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

public class CompositeMultiplierChildItem {
    private boolean isSelected = false;
    private String costValue;

    public CompositeMultiplierChildItem() {
    }

    public CompositeMultiplierChildItem(boolean isSelected, String costValue) {
        this.isSelected = isSelected;
        this.costValue = costValue;
    }

    public int getCostValue() {
        int result = 0;
        try {
            result = Integer.parseInt(costValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCostValue(String costValue) {
        this.costValue = costValue;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
