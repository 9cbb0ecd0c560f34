package app.common.event;

/**
 * Posted when a third-party pay page ends; paid tells whether the order was paid.
 */
public class ThirdPartyPayEvent {
    /**
     * Defaults to false, so an event posted without setting it reads as unpaid.
     */
    public boolean paid;
}
