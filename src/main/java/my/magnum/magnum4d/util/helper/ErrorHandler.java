package my.magnum.magnum4d.util.helper;

import android.content.Context;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.util.manager.DialogManager;
import retrofit2.Response;

/**
 * Tells the player that a request failed.
 */
public class ErrorHandler {

    /**
     * With no response (no connection) the dialog offers the network settings (NETWORK_SETTINGS);
     * otherwise it shows the server's error. OK reports okAction. A fragment that is gone (its call cancelled as
     * it went) has no context and shows nothing.
     */
    public static void handleError(Context context, Response<?> response, DialogActionListener listener, DialogActionType okAction) {
        if (context == null) {
            return;
        }
        if (response == null) {
            DialogManager.getInstance().showDialog(context, context.getString(R.string.error), context.getString(R.string.no_connection),
                    context.getString(R.string.ok), context.getString(R.string.settings), listener,
                    okAction, DialogActionType.NETWORK_SETTINGS);
        } else {
            DialogManager.getInstance().showDialog(context, context.getString(R.string.error),
                    context.getString(R.string.server_error, response.code()), null, context.getString(R.string.ok), listener,
                    null, okAction);
        }
    }
}
