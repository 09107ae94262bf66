/*
 * Binds the grade-edit dialog. inflate inflates the layout, finds its buttons, switches, number
 * picker, text inputs and labels by ID, and the constructor keeps them in final fields. The field
 * names are generic, so the ID each field is filled from decides its role.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

public final class SettingsFormBinding {
    public final LinearLayout root;

    /**
     * inflate fills okButton from confirm_button and cancelButton from cancel_button.
     */
    public final MaterialButton okButton;

    public final MaterialButton cancelButton;

    /**
     * inflate fills nameInput from note_edit_text.
     */
    public final TextInputEditText nameInput;

    /**
     * inflate fills enabledSwitch from verbal_switch.
     */
    public final Switch enabledSwitch;

    /**
     * inflate fills inputLayout from weighting_input_layout.
     */
    public final TextInputLayout inputLayout;

    /**
     * inflate fills picker from grade_picker.
     */
    public final NumberPicker picker;

    /**
     * inflate fills valueInput from weighting_edit_text.
     */
    public final TextInputEditText valueInput;

    /**
     * inflate fills labelText from the title view.
     */
    public final TextView labelText;

    /**
     * inflate fills reminderSwitch from exam_switch and reminderText from exam_text.
     */
    public final Switch reminderSwitch;

    public final TextView reminderText;

    /**
     * inflate fills noteInput from exam_date_edit_text.
     */
    public final TextInputEditText noteInput;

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

    /**
     * Inflates R.layout.grade_edit_dialog and binds its views; a missing one throws
     * NullPointerException with its resource name.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grade_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Twelve arguments match the constructor by position; swapping two of the same type would
        // still compile but bind the wrong views.
        return new SettingsFormBinding((LinearLayout) root,
                Views.require(root, R.id.confirm_button),
                Views.require(root, R.id.cancel_button),
                Views.require(root, R.id.note_edit_text),
                Views.require(root, R.id.verbal_switch),
                Views.require(root, R.id.weighting_input_layout),
                Views.require(root, R.id.grade_picker),
                Views.require(root, R.id.weighting_edit_text),
                Views.require(root, R.id.title),
                Views.require(root, R.id.exam_switch),
                Views.require(root, R.id.exam_text),
                Views.require(root, R.id.exam_date_edit_text));
    }
}
