package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a text input with its TextInputLayout, a label and two buttons. Both buttons share a type,
 * so their roles follow constructor argument order.
 */
public final class InputFormBinding {
    public final LinearLayout root;

    public final MaterialButton button1;

    public final MaterialButton button2;

    public final TextInputEditText input;

    public final TextInputLayout inputLayout;

    public final TextView label;

    public InputFormBinding(LinearLayout root, MaterialButton button1,
            MaterialButton button2, TextInputEditText input,
            TextInputLayout inputLayout, TextView label) {
        this.root = root;
        this.button1 = button1;
        this.button2 = button2;
        this.input = input;
        this.inputLayout = inputLayout;
        this.label = label;
    }
}
