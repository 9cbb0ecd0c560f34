package app.novel.reader.module.bus.event;

/**
 * Posted when the main screen's back key is pressed; exitEdit asks the library to leave its edit
 * mode.
 */
public class MainBackPressEvent {
    /**
     * Not final, so a change made by one receiver is seen by the others that get the same
     * instance.
     */
    public boolean exitEdit;

    public MainBackPressEvent(boolean exitEdit) {
        this.exitEdit = exitEdit;
    }
}
