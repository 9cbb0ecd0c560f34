package app.common.event;

/**
 * Posted when a push message arrives, so shown screens refresh their inbox badge.
 */
public class PushMessageEvent {
}
