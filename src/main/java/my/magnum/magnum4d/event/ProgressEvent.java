package my.magnum.magnum4d.event;

/**
 * Posted on EventBus to show (true) or hide (false) the progress bar of the current screen.
 */
public class ProgressEvent {

    public final boolean visible;

    public ProgressEvent(boolean visible) {
        this.visible = visible;
    }
}
