package my.magnum.magnum4d.core.enums;

/**
 * What the button pressed in a dialog of DialogManager asks its listener to do.
 */
public enum DialogActionType {
    OK_FAILURE,
    OK_SUCCESS,
    CANCEL,
    NETWORK_SETTINGS,
    LOCATION_SETTINGS,
    DELETE
}
