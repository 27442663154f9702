package my.magnum.magnum4d.util.listener;

/**
 * A tap on a row of a list.
 */
public interface ColumnAdapterCallbacks<T> {
    void onItemClick(int position, T item);
}
