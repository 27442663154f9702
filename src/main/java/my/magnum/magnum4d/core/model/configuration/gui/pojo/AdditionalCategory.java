package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.io.Serializable;

/**
 * An entry of WinningNumber's additionalCategories list; the app reads none of its fields.
 */
public class AdditionalCategory implements Serializable {
}
