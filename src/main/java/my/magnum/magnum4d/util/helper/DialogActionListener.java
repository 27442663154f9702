package my.magnum.magnum4d.util.helper;

import my.magnum.magnum4d.core.enums.DialogActionType;

/**
 * Receives the action of the button pressed in a dialog shown by DialogManager.
 */
public interface DialogActionListener {

    void onDialogAction(DialogActionType actionType);
}
