/*
 * Describes one multiplier option: an id, a name, a cost, an enabled flag and a list of composite
 * child items, each child carrying its own cost value. The id and cost are stored as text and
 * parsed on read, returning 0 on failure. The child list starts empty and is replaced as a whole
 * by its setter.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import java.util.ArrayList;

public class MultiplierOption {
    private ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems = new ArrayList<>();
    private String cost;
    private boolean enabled;
    private String optionId;
    private String optionName;

    public ArrayList<CompositeMultiplierChildItem> getCompositeMultiplierChildItems() {
        return compositeMultiplierChildItems;
    }

    public int getCost() {
        int result = 0;
        try {
            result = Integer.parseInt(cost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getOptionId() {
        int result = 0;
        try {
            result = Integer.parseInt(optionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getOptionName() {
        return optionName;
    }

    /**
     * Searches the children in order and returns the index of the first one whose parsed cost
     * equals value, or -1 if none does. For costs "1", "2", "5", a value of 5 gives 2. A child
     * with an unparseable cost reads as 0, so it matches a value of 0.
     */
    public int getPositionByValue(int value) {
        for (int i = 0; i < compositeMultiplierChildItems.size(); i++) {
            CompositeMultiplierChildItem compositeMultiplierChildItem = compositeMultiplierChildItems.get(i);
            if (compositeMultiplierChildItem.getCostValue() == value) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCompositeMultiplierChildItems(ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems) {
        this.compositeMultiplierChildItems = compositeMultiplierChildItems;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
