package app.novel.reader.module.bus.event;

/**
 * Posted when the reading preference changed, so the guess lists load again.
 */
public class GuessRefreshEvent {
    /**
     * Whether receivers should reload; the event carries nothing else.
     */
    public final boolean refresh;

    public GuessRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
