package my.magnum.magnum4d.event;

/**
 * Posted on the event bus by the game lobby with the jackpot subtitle text it shows.
 */
public class SubtitleTextEvent {

    public final String text;

    public SubtitleTextEvent(String text) {
        this.text = text;
    }
}
