/*
 * Shows the clock settings in a bottom sheet and writes them back. initState takes the shared
 * repository, setupViews copies its WatchConfig into the switches, spinners and text fields, and
 * Save writes every row into the preferences, reloads the config and posts a change event.
 * setupViews and saveSettings both read commonRepository, so initState must have set it before
 * either runs.
 */
package app.clock.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.prilavex.swissclock.ui.ChangePositionActivity;

import org.greenrobot.eventbus.EventBus;

import app.clock.ui.BaseBottomSheetFragment;
import config.WatchConfig;
import databinding.SettingsBinding;
import event.SettingsChangeEvent;
import prefs.PreferenceAccessor;
import repository.CommonRepository;
import util.TrigUtil;

/**
 * The clock settings sheet of the main screen: it shows the settings the faces and the spoken
 * time read from WatchConfig, stores them on Save, and opens the change-position screen.
 */
public final class SettingsDialogFragment extends BaseBottomSheetFragment<SettingsBinding> {
    /**
     * Null until initState runs.
     */
    public CommonRepository commonRepository;

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return SettingsBinding.inflate(layoutInflater, viewGroup);
    }

    @Override
    public final void initState() {
        // The repository comes from the app's generated component through its provider, so it is
        // the instance the wallpapers and services share.
        commonRepository = (CommonRepository) TrigUtil.generatedComponent(requireContext()).commonRepository.get();
    }

    /** Fills every row from the current settings. */
    @Override
    public final void setupViews() {
        SettingsBinding views = (SettingsBinding) binding;
        WatchConfig settings = commonRepository.settings;
        views.switchShowSecondHand.setChecked(settings.showSecondHand);
        // Only style 1 turns the dot switch on. Saving writes 1 or 0 back, so a stored style such
        // as 2 becomes 0 after one save.
        views.switchSecondHandDot.setChecked(settings.secondHandStyle == 1);
        views.switchShowDate.setChecked(settings.showDate);
        views.switchShowDigitalTime.setChecked(settings.showDigitalTime);
        views.switchShowTails.setChecked(settings.showTails);
        views.switchHandHighlight.setChecked(settings.handHighlight);
        // Hand styles other than 1 to 6 draw the rounded tip, the first entry.
        views.spinnerHandStyle.setSelection(settings.handStyle >= 1 && settings.handStyle <= 6 ? settings.handStyle : 0);
        // A font outside 0 to 5 shows the first entry and is stored as 0 on save. For example, a
        // stored 7 is saved as 0.
        views.spinnerFont.setSelection(settings.font >= 0 && settings.font <= 5 ? settings.font : 0);
        views.editLabel.setText(settings.label);
        // Colours are shown as eight hex digits with alpha. For example, opaque red, stored as
        // -65536, shows as "#FFFF0000".
        views.editTickColor.setText(colorText(settings.tickColor));
        views.editLabelColor.setText(colorText(settings.labelColor));
        views.editDateColor.setText(colorText(settings.dateColor));
        views.editTimeColor.setText(colorText(settings.timeColor));
        views.editHandColor.setText(colorText(settings.handColor));
        views.editAccentColor.setText(colorText(settings.accentColor));
        views.switchSpeaking.setChecked(settings.speakingEnabled);
        views.switchTwelveHour.setChecked(settings.twelveHour);
        views.editStartTime.setText(settings.startTime);
        views.editEndTime.setText(settings.endTime);
        views.switchSpeakEvery5.setChecked(settings.speakEvery5);
        views.switchSpeakEvery10.setChecked(settings.speakEvery10);
        views.switchSpeakEvery15.setChecked(settings.speakEvery15);
        views.switchSpeakEvery20.setChecked(settings.speakEvery20);
        views.switchSpeakEvery25.setChecked(settings.speakEvery25);
        views.switchSpeakEvery30.setChecked(settings.speakEvery30);
        views.switchSpeakEvery45.setChecked(settings.speakEvery45);
        views.switchSpeakEvery50.setChecked(settings.speakEvery50);
        views.switchSpeakOnHour.setChecked(settings.speakOnHour);
    }

    @Override
    public final void bindListeners() {
        SettingsBinding views = (SettingsBinding) binding;
        // Opens the position screen without saving the rows edited here.
        views.btnChangePosition.setOnClickListener(view ->
                startActivity(new Intent(requireContext(), ChangePositionActivity.class)));
        views.btnSaveSettings.setOnClickListener(view -> {
            // saveSettings reads the binding's views, so it runs before the sheet is dismissed.
            saveSettings();
            dismiss();
        });
    }

    /**
     * Stores every row, reads the settings again and posts the change, so that pages, wallpapers
     * and widgets draw with them. A colour or time that does not parse keeps its stored value.
     */
    public final void saveSettings() {
        SettingsBinding views = (SettingsBinding) binding;
        // The key names and the preferences file both come from the repository's
        // PreferenceAccessor, the same keys WatchConfig reloads from.
        PreferenceAccessor keys = commonRepository.preferenceAccessor;
        WatchConfig settings = commonRepository.settings;
        // All rows go through one editor, so a single apply writes them together.
        SharedPreferences.Editor editor = keys.preferences.edit();
        editor.putBoolean(keys.showSecondHandKey, views.switchShowSecondHand.isChecked());
        editor.putInt(keys.secondHandStyleKey, views.switchSecondHandDot.isChecked() ? 1 : 0);
        editor.putBoolean(keys.showDateKey, views.switchShowDate.isChecked());
        editor.putBoolean(keys.showDigitalTimeKey, views.switchShowDigitalTime.isChecked());
        editor.putBoolean(keys.showTailsKey, views.switchShowTails.isChecked());
        editor.putBoolean(keys.handHighlightKey, views.switchHandHighlight.isChecked());
        // The spinner position is stored as the style number itself, so entry i means style i.
        editor.putInt(keys.handStyleKey, views.spinnerHandStyle.getSelectedItemPosition());
        editor.putInt(keys.fontKey, views.spinnerFont.getSelectedItemPosition());
        editor.putString(keys.labelKey, views.editLabel.getText().toString());
        // Each colour field falls back to the value now in the config when its text is not a
        // colour.
        editor.putInt(keys.tickColorKey, parseColor(views.editTickColor, settings.tickColor));
        editor.putInt(keys.labelColorKey, parseColor(views.editLabelColor, settings.labelColor));
        editor.putInt(keys.dateColorKey, parseColor(views.editDateColor, settings.dateColor));
        editor.putInt(keys.timeColorKey, parseColor(views.editTimeColor, settings.timeColor));
        editor.putInt(keys.handColorKey, parseColor(views.editHandColor, settings.handColor));
        editor.putInt(keys.accentColorKey, parseColor(views.editAccentColor, settings.accentColor));
        editor.putBoolean(keys.speakingEnabledKey, views.switchSpeaking.isChecked());
        editor.putBoolean(keys.twelveHourKey, views.switchTwelveHour.isChecked());
        // A start or end time that does not match the H:mm pattern keeps the config's current
        // string.
        editor.putString(keys.startTimeKey, parseTime(views.editStartTime, settings.startTime));
        editor.putString(keys.endTimeKey, parseTime(views.editEndTime, settings.endTime));
        editor.putBoolean(keys.speakEvery5Key, views.switchSpeakEvery5.isChecked());
        editor.putBoolean(keys.speakEvery10Key, views.switchSpeakEvery10.isChecked());
        editor.putBoolean(keys.speakEvery15Key, views.switchSpeakEvery15.isChecked());
        editor.putBoolean(keys.speakEvery20Key, views.switchSpeakEvery20.isChecked());
        editor.putBoolean(keys.speakEvery25Key, views.switchSpeakEvery25.isChecked());
        editor.putBoolean(keys.speakEvery30Key, views.switchSpeakEvery30.isChecked());
        editor.putBoolean(keys.speakEvery45Key, views.switchSpeakEvery45.isChecked());
        editor.putBoolean(keys.speakEvery50Key, views.switchSpeakEvery50.isChecked());
        editor.putBoolean(keys.speakOnHourKey, views.switchSpeakOnHour.isChecked());
        // apply updates the in-memory preferences at once and writes to disk later, so the reload
        // below already sees the new values.
        editor.apply();
        // Reloaded under the repository's lock, as the other writers of the settings do.
        synchronized (commonRepository) {
            settings.reload();
        }
        // Posted after the reload, so subscribers that read the settings get the new values.
        EventBus.getDefault().post(new SettingsChangeEvent());
        // Spoken time is driven by the app's service; start it as the main screen does.
        if (TrigUtil.needsRestart(requireContext())) TrigUtil.applyRestart(requireContext());
    }

    /** "#AARRGGBB", the form parseColor reads back. */
    public static String colorText(int color) {
        return String.format("#%08X", color);
    }

    public static int parseColor(EditText field, int stored) {
        try {
            // Color.parseColor reads "#RRGGBB", "#AARRGGBB" and its named colours, and a six-digit
            // value gets full alpha. Text it rejects with IllegalArgumentException returns the
            // stored colour. Surrounding spaces are trimmed first.
            return Color.parseColor(field.getText().toString().trim());
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    /** "H:mm", the form TimeAnnouncer splits into hour and minute. */
    public static String parseTime(EditText field, String stored) {
        String text = field.getText().toString().trim();
        // Hours 0 to 23, with or without a leading zero, and two-digit minutes are accepted. For
        // example, "7:05" and "07:05" pass, while "24:00" and "7:5" keep the stored time.
        return text.matches("([01]?\\d|2[0-3]):[0-5]\\d") ? text : stored;
    }
}
