package my.magnum.magnum4d.util.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.util.helper.DialogActionListener;

/**
 * Shows the app's dialogs and reports the button pressed to a DialogActionListener as a
 * DialogActionType. Keeps the dialogs on screen so that they can be dismissed.
 */
public class DialogManager {

    private static DialogManager instance;

    private final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * A dialog with a title, a message and one or two buttons; a button with no text is left out.
     * Each button reports its action and closes the dialog.
     */
    public void showDialog(Context context, String title, String message, String negativeText, String positiveText,
                           final DialogActionListener listener, final DialogActionType negativeAction,
                           final DialogActionType positiveAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onDialogAction(positiveAction));
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> listener.onDialogAction(negativeAction));
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> dialogs.remove(dialog));
        dialogs.add(dialog);
        dialog.show();
    }

    /** An error message; OK reports OK_FAILURE. */
    public void showErrorDialog(Context context, String message, DialogActionListener listener) {
        showDialog(context, context.getString(R.string.error), message, null, context.getString(R.string.ok), listener,
                null, DialogActionType.OK_FAILURE);
    }

    /** Information for the player; OK reports CANCEL. */
    public void showInfoDialog(Context context, String info, DialogActionListener listener) {
        showDialog(context, context.getString(R.string.info), info, null, context.getString(R.string.ok), listener,
                null, DialogActionType.CANCEL);
    }

    /** Asks to confirm a deletion: Cancel reports CANCEL, OK reports DELETE. */
    public void showConfirmDialog(Context context, String message, DialogActionListener listener) {
        showDialog(context, context.getString(R.string.warning), message, context.getString(R.string.cancel),
                context.getString(R.string.ok), listener, DialogActionType.CANCEL, DialogActionType.DELETE);
    }

    /** Location is off: Cancel reports CANCEL, Settings reports LOCATION_SETTINGS. */
    public void showLocationDisabledDialog(Activity activity, DialogActionListener listener) {
        showDialog(activity, activity.getString(R.string.location_disabled_title), activity.getString(R.string.location_disabled_message),
                activity.getString(R.string.cancel), activity.getString(R.string.settings), listener,
                DialogActionType.CANCEL, DialogActionType.LOCATION_SETTINGS);
    }

    public boolean isShowing() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Dismisses the dialog shown last. */
    public void dismiss() {
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).dismiss();
        }
    }

    public void dismissAll() {
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
