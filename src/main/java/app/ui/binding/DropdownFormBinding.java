package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialAutoCompleteTextView;

/**
 * Holds a form with a MaterialAutoCompleteTextView dropdown, a text input, a label and two
 * buttons. button1 and button2 are told apart only by constructor position.
 */
public final class DropdownFormBinding {
    public final LinearLayout root;

    public final MaterialButton button1;

    public final MaterialAutoCompleteTextView dropdown;

    public final TextInputEditText input;

    public final MaterialButton button2;

    public final TextView label;

    public DropdownFormBinding(LinearLayout root, MaterialButton button1,
            MaterialAutoCompleteTextView dropdown, TextInputEditText input,
            MaterialButton button2, TextView label) {
        this.root = root;
        this.button1 = button1;
        this.dropdown = dropdown;
        this.input = input;
        this.button2 = button2;
        this.label = label;
    }
}
