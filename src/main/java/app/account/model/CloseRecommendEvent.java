package app.account.model;

/**
 * Posted when a book is opened from the recommendation overlay; value true closes the overlay.
 */
public class CloseRecommendEvent {
    /**
     * A plain public field that subscribers read directly; there is no getter.
     */
    public boolean value;

    public CloseRecommendEvent(boolean value) {
        this.value = value;
    }
}
