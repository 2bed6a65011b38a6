/*
 * Inflates the clock settings sheet and resolves each of its thirty controls by id when it is
 * constructed, so the sheet's code reads and writes the fields directly. Switches carry the on/off
 * settings, two spinners pick hand style and font, and edit texts hold the label, six colours and
 * the two time bounds as text. A missing id stops construction with a NullPointerException that
 * names the resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prilavex.swissclock.R;

/**
 * The views of layout settings_dialog, the clock settings sheet: one switch, spinner or text field
 * per setting, and the change-position and save buttons.
 */
public final class SettingsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final SwitchCompat switchShowSecondHand;
    public final SwitchCompat switchSecondHandDot;
    public final SwitchCompat switchShowDate;
    public final SwitchCompat switchShowDigitalTime;
    public final SwitchCompat switchShowTails;
    public final SwitchCompat switchHandHighlight;
    public final Spinner spinnerHandStyle;
    public final Spinner spinnerFont;
    public final EditText editLabel;
    public final EditText editTickColor;
    public final EditText editLabelColor;
    public final EditText editDateColor;
    public final EditText editTimeColor;
    public final EditText editHandColor;
    public final EditText editAccentColor;
    public final SwitchCompat switchSpeaking;
    public final SwitchCompat switchTwelveHour;
    public final EditText editStartTime;
    public final EditText editEndTime;
    public final SwitchCompat switchSpeakEvery5;
    public final SwitchCompat switchSpeakEvery10;
    public final SwitchCompat switchSpeakEvery15;
    public final SwitchCompat switchSpeakEvery20;
    public final SwitchCompat switchSpeakEvery25;
    public final SwitchCompat switchSpeakEvery30;
    public final SwitchCompat switchSpeakEvery45;
    public final SwitchCompat switchSpeakEvery50;
    public final SwitchCompat switchSpeakOnHour;
    public final MaterialButton btnChangePosition;
    public final MaterialButton btnSaveSettings;

    public SettingsBinding(ScrollView rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so when several ids are missing only the first is named in
        // the exception.
        switchShowSecondHand = required(rootView, R.id.switchShowSecondHand);
        switchSecondHandDot = required(rootView, R.id.switchSecondHandDot);
        switchShowDate = required(rootView, R.id.switchShowDate);
        switchShowDigitalTime = required(rootView, R.id.switchShowDigitalTime);
        switchShowTails = required(rootView, R.id.switchShowTails);
        switchHandHighlight = required(rootView, R.id.switchHandHighlight);
        spinnerHandStyle = required(rootView, R.id.spinnerHandStyle);
        spinnerFont = required(rootView, R.id.spinnerFont);
        // These are EditText, so values arrive as strings. WatchConfig reads the colours with
        // getInt, so they must be converted to int before storing, or that read throws
        // ClassCastException.
        editLabel = required(rootView, R.id.editLabel);
        editTickColor = required(rootView, R.id.editTickColor);
        editLabelColor = required(rootView, R.id.editLabelColor);
        editDateColor = required(rootView, R.id.editDateColor);
        editTimeColor = required(rootView, R.id.editTimeColor);
        editHandColor = required(rootView, R.id.editHandColor);
        editAccentColor = required(rootView, R.id.editAccentColor);
        // Speaking controls: the master switch, the 12-hour switch, the start and end times as
        // text, then one switch per interval and one for the full hour.
        switchSpeaking = required(rootView, R.id.switchSpeaking);
        switchTwelveHour = required(rootView, R.id.switchTwelveHour);
        // WatchConfig reads these bounds as strings with defaults 0:00 and 23:59, so text saved
        // from here should keep that same form.
        editStartTime = required(rootView, R.id.editStartTime);
        editEndTime = required(rootView, R.id.editEndTime);
        switchSpeakEvery5 = required(rootView, R.id.switchSpeakEvery5);
        switchSpeakEvery10 = required(rootView, R.id.switchSpeakEvery10);
        switchSpeakEvery15 = required(rootView, R.id.switchSpeakEvery15);
        switchSpeakEvery20 = required(rootView, R.id.switchSpeakEvery20);
        switchSpeakEvery25 = required(rootView, R.id.switchSpeakEvery25);
        switchSpeakEvery30 = required(rootView, R.id.switchSpeakEvery30);
        switchSpeakEvery45 = required(rootView, R.id.switchSpeakEvery45);
        switchSpeakEvery50 = required(rootView, R.id.switchSpeakEvery50);
        switchSpeakOnHour = required(rootView, R.id.switchSpeakOnHour);
        // No listeners are set here; whoever owns the sheet attaches them to both buttons.
        btnChangePosition = required(rootView, R.id.btnChangePosition);
        btnSaveSettings = required(rootView, R.id.btnSaveSettings);
    }

    @Override
    public final ScrollView getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout parameters, but the view is not attached. The root must be a
     * ScrollView, or the cast throws.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SettingsBinding((ScrollView) inflater.inflate(R.layout.settings_dialog, parent, false));
    }

    /**
     * Shared by every field. T is inferred from the assigned field, so a view of another type is
     * caught only as a ClassCastException at the assignment.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
