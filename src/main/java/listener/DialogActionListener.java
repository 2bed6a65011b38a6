package listener;

/** Runs the action an interstitial was shown in front of, once the ad has closed. */
public interface DialogActionListener {
    /** 0 sets the wallpaper, 1 runs the screen saver flow, 2 opens the settings. */
    void dispatchAction(int actionType);
}
