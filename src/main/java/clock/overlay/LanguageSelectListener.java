package clock.overlay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import com.prilavex.swissclock.ui.MainActivity;

import util.TrigUtil;

import preferences.PreferenceAccessor;

import host.HostActivity;

import repository.CommonRepository;

import java.util.Locale;

import runtime.Checks;

import language.LanguageOption;

/**
 * Dialog click handler for the language picker. It stores the chosen language, updates
 * text-to-speech and restarts the main screen.
 */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final int languageIndex;
    public final LanguageOption currentLanguage;
    public final CommonRepository commonRepository;
    public final HostActivity activity;

    public LanguageSelectListener(int languageIndex, LanguageOption currentLanguage, CommonRepository commonRepository, HostActivity hostActivity) {
        this.languageIndex = languageIndex;
        this.currentLanguage = currentLanguage;
        this.commonRepository = commonRepository;
        this.activity = hostActivity;

    }

    @Override
    public final void onClick(final DialogInterface dialog, int choiceIndex) {
        final LanguageOption currentLanguage = this.currentLanguage;
        Checks.checkNotNullParameter(currentLanguage, "$currentLanguage");
        final CommonRepository commonRepository = this.commonRepository;
        Checks.checkNotNullParameter(commonRepository, "$commonRepository");

        final HostActivity activity = this.activity;

        Checks.checkNotNullParameter(activity, "$this_openLanguageSelection");

        // The dialog is closed first, so it is gone even when the language is unchanged and
        // nothing else runs.
        dialog.cancel();
        if (languageIndex != currentLanguage.index) {
            PreferenceAccessor accessor = commonRepository.preferenceAccessor;
            SharedPreferences prefs = accessor.prefs;
            // apply() writes asynchronously. The activity restart below does not wait for the
            // write to reach disk.
            prefs.edit().putInt(accessor.key, currentLanguage.index).apply();
            commonRepository.settingsSync.refresh();

            final Locale locale = TrigUtil.toLocale(currentLanguage.index);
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
