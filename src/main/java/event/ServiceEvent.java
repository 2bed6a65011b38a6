package event;

/**
 * Posted on the EventBus by the call-state listeners of WidgetAndScreenSaverService while the
 * phone rings; the screen saver closes on it.
 */
public enum ServiceEvent {
    /**
     * This is the only value, so subscribers can match it by identity.
     */
    INCOMING_CALL
}
