package event;

/**
 * Posted on the EventBus when a clock setting changes, so that pages, wallpapers and widgets
 * redraw their faces with the new settings.
 */
public final class SettingsChangeEvent {
}
