package callback;

/**
 * Told of a double tap by clock.overlay.TapGestureListener.
 */
public interface TapListener {

    /**
     * Takes no arguments, so the listener cannot tell where the tap landed.
     */
    void onTap();
}
