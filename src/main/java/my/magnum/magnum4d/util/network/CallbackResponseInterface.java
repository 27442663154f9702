package my.magnum.magnum4d.util.network;

import retrofit2.Response;

/**
 * Define the implementation methods separately
 */
public interface CallbackResponseInterface<T> {
    void onSuccess(Response<T> response);
    /**
     * response is null when the request failed before any response arrived, so implementations
     * must handle null.
     */
    void onFailure(Response<T> response);
}
