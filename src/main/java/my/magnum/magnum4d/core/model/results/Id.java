package my.magnum.magnum4d.core.model.results;

/**
 * The server's id object of a prize; the app reads none of its fields.
 */
public class Id {
}
