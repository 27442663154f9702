/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

public class ExtraOption {
}
