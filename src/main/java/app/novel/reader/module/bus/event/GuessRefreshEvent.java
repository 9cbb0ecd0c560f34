package app.novel.reader.module.bus.event;

/**
 * Asks the library's guess lists to load again, after the reading preference changed.
 */
public class GuessRefreshEvent {
    public boolean refresh;

    public GuessRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
