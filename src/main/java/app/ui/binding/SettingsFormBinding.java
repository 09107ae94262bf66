package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Holds a settings form with name, value and note inputs, a NumberPicker, an enabled switch, and a
 * reminder switch with its text. The switches are platform android.widget.Switch.
 */
public final class SettingsFormBinding {
    public final LinearLayout root;

    public final MaterialButton okButton;

    public final MaterialButton cancelButton;

    public final TextInputEditText nameInput;

    public final Switch enabledSwitch;

    public final TextInputLayout inputLayout;

    public final NumberPicker picker;

    public final TextInputEditText valueInput;

    public final TextView labelText;

    public final Switch reminderSwitch;

    public final TextView reminderText;

    public final TextInputEditText noteInput;

    /**
     * Arguments are positional and several share a type, so swapping two of them still compiles
     * and silently binds the wrong view.
     */
    public SettingsFormBinding(LinearLayout root, MaterialButton okButton,
            MaterialButton cancelButton, TextInputEditText nameInput,
            Switch enabledSwitch, TextInputLayout inputLayout,
            NumberPicker picker, TextInputEditText valueInput,
            TextView labelText, Switch reminderSwitch,
            TextView reminderText, TextInputEditText noteInput) {
        this.root = root;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.enabledSwitch = enabledSwitch;
        this.inputLayout = inputLayout;
        this.picker = picker;
        this.valueInput = valueInput;
        this.labelText = labelText;
        this.reminderSwitch = reminderSwitch;
        this.reminderText = reminderText;
        this.noteInput = noteInput;
    }
}
