/*
 * Handles a click in a language dialog. It always closes the dialog first. When the language held
 * in the shared int reference differs from the one given at construction, it saves the new value
 * and reloads settings. It then switches the speech engine's language and relaunches the main
 * activity on a fresh task. The clicked choiceIndex is not used: whatever wrote the reference
 * before the click decides the language.
 */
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

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final int currentLanguage;
    /**
     * A mutable box read only at click time, so later writes to it before the click are what get
     * saved.
     */
    public final Ref.IntRef selectedLanguage;
    public final CommonRepository commonRepository;
    public final AppCompatActivity activity;

    public LanguageSelectListener(int currentLanguage, Ref.IntRef selectedLanguage, CommonRepository commonRepository, AppCompatActivity hostActivity) {
        this.currentLanguage = currentLanguage;
        this.selectedLanguage = selectedLanguage;
        this.commonRepository = commonRepository;
        this.activity = hostActivity;

    }

    @Override
    public final void onClick(final DialogInterface dialog, int choiceIndex) {
        final Ref.IntRef selectedLanguage = this.selectedLanguage;
        Intrinsics.checkNotNullParameter(selectedLanguage, "$selectedLanguage");
        final CommonRepository commonRepository = this.commonRepository;
        Intrinsics.checkNotNullParameter(commonRepository, "$commonRepository");

        final AppCompatActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "$this_openLanguageSelection");

        dialog.cancel();
        // Choosing the language already in use skips saving and the restart entirely.
        if (currentLanguage != selectedLanguage.element) {
            PreferenceAccessor accessor = commonRepository.preferenceAccessor;
            SharedPreferences prefs = accessor.preferences;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the reload on the next line can already see the new value.
            prefs.edit().putInt(accessor.languageKey, selectedLanguage.element).apply();
            commonRepository.settings.reload();

            final Locale locale = TrigUtil.localeFor(selectedLanguage.element);
            TimeAnnouncer timeAnnouncer = commonRepository.timeAnnouncer;

            TextToSpeech tts = timeAnnouncer.tts;
            // Only an exact LANG_AVAILABLE result is accepted. The country-level results
            // LANG_COUNTRY_AVAILABLE (1) and LANG_COUNTRY_VAR_AVAILABLE (2) differ from
            // LANG_AVAILABLE (0), so a locale with country support still falls back to English
            // here.
            if (tts != null && tts.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                tts.setLanguage(locale);
            } else {
                if (tts != null) {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
            // Finishing and relaunching with CLEAR_TASK discards the current back stack, so every
            // screen is rebuilt under the new language.
            activity.finish();
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
