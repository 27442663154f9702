package my.magnum.magnum4d.util.helpers;

/**
 * Receives the result of an AsyncExecutor job on the main thread.
 */
public interface FavoriteCallback<T> {

    void callback(T result);
}
