package app.common.event;

/**
 * Has no members, so instances carry no data beyond their type.
 */
public class EmptyMarker {
}
