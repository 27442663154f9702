/*
 * Describes one selectable option with a cost, id, title and enabled and selected flags. Cost and
 * id are stored as text and parsed on each read, returning 0 on failure; the flags are boxed
 * Booleans.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

public class Option {

    private String cost, optionId, optionTitle;
    private Boolean enabled, selected;

    public int getCost() {
        try {
            return Integer.parseInt(cost);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the boxed value, so it is null when never set, and unboxing it directly in a
     * condition would then throw.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public int getOptionId() {
        try {
            return Integer.parseInt(optionId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
