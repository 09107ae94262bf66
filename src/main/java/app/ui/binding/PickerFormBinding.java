/*
 * Holds the views of a form with a number picker, a text input and two buttons as final fields set
 * once in the constructor; no inflation or lookup happens here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.shawnlin.numberpicker.NumberPicker;

public final class PickerFormBinding {
    public final LinearLayout root;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final TextInputEditText courseEdittext;

    public final NumberPicker gradePicker;

    /**
     * Arguments are stored without null checks, so a null view only fails when its field is used.
     */
    public PickerFormBinding(LinearLayout root,
            MaterialButton okButton, MaterialButton cancelButton,
            TextInputEditText valueInput, NumberPicker picker,
            TextView titleText) {
        this.root = root;
        this.cancelButton = okButton;
        this.confirmButton = cancelButton;
        this.courseEdittext = valueInput;
        this.gradePicker = picker;
    }
}
