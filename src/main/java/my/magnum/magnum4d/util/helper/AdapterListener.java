package my.magnum.magnum4d.util.helper;

/**
 * An adapter whose rows can be removed, e.g. by swiping them away (AdapterWrapper).
 */
public interface AdapterListener {

    void removeItem(int position);
}
