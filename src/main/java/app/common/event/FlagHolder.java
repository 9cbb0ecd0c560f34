package app.common.event;

/**
 * Holds a single mutable flag with no synchronization.
 */
public class FlagHolder {
    public boolean enabled;
}
