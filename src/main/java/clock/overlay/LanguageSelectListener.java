package clock.overlay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import com.prilavex.swissclock.ui.MainActivity;

import util.TrigUtil;

import prefs.PreferenceAccessor;

import androidx.appcompat.app.AppCompatActivity;

import repository.CommonRepository;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

/**
 * Dialog click handler for the language picker. It stores the chosen language, updates
 * text-to-speech and restarts the main screen.
 */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final int languageIndex;
    public final Ref.IntRef currentLanguage;
    public final CommonRepository commonRepository;
    public final AppCompatActivity activity;

    public LanguageSelectListener(int languageIndex, Ref.IntRef currentLanguage, CommonRepository commonRepository, AppCompatActivity hostActivity) {
        this.languageIndex = languageIndex;
        this.currentLanguage = currentLanguage;
        this.commonRepository = commonRepository;
        this.activity = hostActivity;

    }

    @Override
    public final void onClick(final DialogInterface dialog, int choiceIndex) {
        final Ref.IntRef currentLanguage = this.currentLanguage;
        Intrinsics.checkNotNullParameter(currentLanguage, "$currentLanguage");
        final CommonRepository commonRepository = this.commonRepository;
        Intrinsics.checkNotNullParameter(commonRepository, "$commonRepository");

        final AppCompatActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "$this_openLanguageSelection");

        // The dialog is closed first, so it is gone even when the language is unchanged and
        // nothing else runs.
        dialog.cancel();
        if (languageIndex != currentLanguage.element) {
            PreferenceAccessor accessor = commonRepository.preferenceAccessor;
            SharedPreferences prefs = accessor.preferences;
            // apply() writes asynchronously. The activity restart below does not wait for the
            // write to reach disk.
            prefs.edit().putInt(accessor.languageKey, currentLanguage.element).apply();
            commonRepository.settings.reload();

            final Locale locale = TrigUtil.localeFor(currentLanguage.element);
            TimeAnnouncer timeAnnouncer = commonRepository.timeAnnouncer;
            timeAnnouncer.getClass();

            TextToSpeech proc = timeAnnouncer.tts;
            // Only an exact LANG_AVAILABLE match is used. Country or variant matches fall back to
            // English.
            if (proc != null && proc.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                proc.setLanguage(locale);
            } else {
                if (proc != null) {
                    proc.setLanguage(Locale.ENGLISH);
                }
            }
            // The current activity is finished, and the new task is cleared, so the main screen is
            // rebuilt with the new language.
            activity.finish();
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
