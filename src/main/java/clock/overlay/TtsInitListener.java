package clock.overlay;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets up the text-to-speech language once the engine is ready. It then tries an announcement
 * straight away.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final TimeAnnouncer announcer;

    public TtsInitListener(TimeAnnouncer announcer) {
        this.announcer = announcer;
    }


    @Override
    public final void onInit(int initStatus) {
        final TimeAnnouncer announcer = this.announcer;
        Intrinsics.checkNotNullParameter(announcer, "this$0");
        // Any status other than ERROR counts as success.
        if (initStatus != TextToSpeech.ERROR) {
            TextToSpeech textToSpeech = announcer.tts;
            // Uses the device locale when the engine has its language, with or without its country
            // and variant. Otherwise it falls back to English.
            if (textToSpeech != null && textToSpeech.isLanguageAvailable(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.getDefault());
            } else {
                if (textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
            announcer.announceIfDue();
        }
    }
}
