/*
 * Adapts Retrofit's Callback to CallbackResponseInterface: each completion first posts
 * ProgressEvent(false) to the app event bus, then sends 2xx responses to onSuccess and other
 * responses to onFailure. Transport errors go to onFailure(null).
 */
package my.magnum.magnum4d.util.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.EventBus;

/**
 * Retrofit callback implementation with two override methods,
 * one for responses, which calls back for both success and failure,
 * and one for failures
 *
 */

public class CallbackResponse<T> implements Callback<T> {

    private CallbackResponseInterface<T> mCallbackResponseInterface;

    public CallbackResponse(CallbackResponseInterface<T> callbackResponseInterface) {
        this.mCallbackResponseInterface = callbackResponseInterface;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        EventBus.getInstance().post(new ProgressEvent(false));
        if (response != null) {
            if (response.isSuccessful()) {
                mCallbackResponseInterface.onSuccess(response);
            } else {
                mCallbackResponseInterface.onFailure(response);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        EventBus.getInstance().post(new ProgressEvent(false));
        t.printStackTrace();
        // A null argument means no HTTP response arrived at all, so every onFailure implementation
        // must handle null.
        mCallbackResponseInterface.onFailure(null);
    }
}
