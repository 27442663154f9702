package my.magnum.magnum4d.util;

/**
 * Values shared by several screens.
 */
public class Constants {

    /** Statistics shown by how often each number was drawn (rather than by delay). */
    public static final int DAYS_REPEAT = 0;
}
