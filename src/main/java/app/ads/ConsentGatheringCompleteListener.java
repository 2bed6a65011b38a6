package app.ads;

/** Told once the consent step is over, whether the update succeeded, failed or needed a form. */
public interface ConsentGatheringCompleteListener {
    /**
     * Called whatever the outcome, so check canRequestAds before loading any ad here.
     */
    void onComplete();
}
