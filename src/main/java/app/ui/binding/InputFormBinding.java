/*
 * Holds the views of a text-input form, namely two buttons, an edit text, its TextInputLayout and
 * a title, as final fields set once by the constructor, which does no lookup or checking.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding {
    public final LinearLayout root;

    public final MaterialButton button1;

    public final MaterialButton createButton;

    public final TextInputEditText editText;

    public final TextInputLayout textInputLayout;

    public final TextView title;

    /**
     * Parameter button2 is stored as createButton and label as title; the other parameters keep
     * their names.
     */
    public InputFormBinding(LinearLayout root, MaterialButton button1,
            MaterialButton button2, TextInputEditText input,
            TextInputLayout inputLayout, TextView label) {
        this.root = root;
        this.button1 = button1;
        this.createButton = button2;
        this.editText = input;
        this.textInputLayout = inputLayout;
        this.title = label;
    }
}
