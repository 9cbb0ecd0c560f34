package app.common.event;

/**
 * Posted when the signed-in account or its balance changes, so shown screens reload it.
 */
public class AccountChangeEvent {
}
