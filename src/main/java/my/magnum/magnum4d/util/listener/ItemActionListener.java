package my.magnum.magnum4d.util.listener;

/**
 * Told when an adapter has removed an item, with the number of items left.
 */
public interface ItemActionListener<T> {

    void onItemRemoved(int remainingCount, T item);
}
