package my.magnum.magnum4d.live;

/**
 * Posted on EventBus when a draw carries its live-draw times: seconds until the live draw
 * starts and until it ends.
 */
public class LiveCountdown {

    public final Long secondsUntilLiveStart;
    public final Long secondsUntilLiveEnd;

    public LiveCountdown(Long secondsUntilLiveStart, Long secondsUntilLiveEnd) {
        this.secondsUntilLiveStart = secondsUntilLiveStart;
        this.secondsUntilLiveEnd = secondsUntilLiveEnd;
    }
}
