package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of a form whose root is a NestedScrollView rather than a LinearLayout, so the
 * whole form scrolls as one.
 */
public final class FormBinding {
    public final NestedScrollView scrollView;

    public final MaterialCheckBox checkBox;

    public final MaterialButton cancelButton;

    public final TextInputEditText nameInput;

    public final MaterialButton saveButton;

    public final MaterialButton deleteButton;

    public final ImageView iconImage;

    public final TextInputEditText descriptionInput;

    public final TextView titleText;

    public final TextInputEditText valueInput;

    /**
     * Stores each reference as given, without null checks. Callers must pass views already found
     * in the inflated layout.
     */
    public FormBinding(NestedScrollView scrollView, MaterialCheckBox checkBox,
            MaterialButton cancelButton, TextInputEditText nameInput,
            MaterialButton saveButton, MaterialButton deleteButton,
            ImageView iconImage,
            TextInputEditText descriptionInput, TextView titleText,
            TextInputEditText valueInput) {
        this.scrollView = scrollView;
        this.checkBox = checkBox;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.iconImage = iconImage;
        this.descriptionInput = descriptionInput;
        this.titleText = titleText;
        this.valueInput = valueInput;
    }
}
