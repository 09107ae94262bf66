/*
 * Binds the views of the course-creation dialog layout, whose root is a NestedScrollView. inflate
 * inflates the layout, looks up nine child views by ID and passes them with the root to the
 * constructor, which stores each in a final field. The lookups run in argument order, so when
 * several views are absent the first in that order is the one reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding {
    /**
     * This is the inflated root itself, not a child found by ID.
     */
    public final NestedScrollView scrollView;

    public final MaterialCheckBox advancedCheckBox;

    public final MaterialButton cancelButton;

    public final TextInputEditText contentEditText;

    public final MaterialButton createButton;

    public final MaterialButton imageButton;

    public final ImageView imageView;

    public final TextInputEditText oralWeightingEditText;

    public final TextView title;

    public final TextInputEditText writtenWeightingEditText;

    public FormBinding(NestedScrollView scrollView, MaterialCheckBox checkBox,
            MaterialButton cancelButton, TextInputEditText nameInput,
            MaterialButton saveButton, MaterialButton deleteButton,
            ImageView iconImage,
            TextInputEditText descriptionInput, TextView titleText,
            TextInputEditText valueInput) {
        this.scrollView = scrollView;
        this.advancedCheckBox = checkBox;
        this.cancelButton = cancelButton;
        this.contentEditText = nameInput;
        this.createButton = saveButton;
        this.imageButton = deleteButton;
        this.imageView = iconImage;
        this.oralWeightingEditText = descriptionInput;
        this.title = titleText;
        this.writtenWeightingEditText = valueInput;
    }

    /**
     * Inflates R.layout.course_create_dialog and binds its views; a missing one throws
     * NullPointerException with its resource name.
     */
    public static FormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching by hand below, rather than passing attachToParent to inflate, keeps the
        // returned view as the inflated root even when attaching; LayoutInflater returns the
        // parent in that case.
        View root = inflater.inflate(R.layout.course_create_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The checkbox argument comes from advanced_check_box, and the image button and image view
        // from image_button and image_view; each argument's position decides which field it fills.
        return new FormBinding((NestedScrollView) root,
                Views.require(root, R.id.advanced_check_box),
                Views.require(root, R.id.cancel_button),
                Views.require(root, R.id.content_edit_text),
                Views.require(root, R.id.create_button),
                Views.require(root, R.id.image_button),
                Views.require(root, R.id.image_view),
                Views.require(root, R.id.oral_weighting_edit_text),
                Views.require(root, R.id.title),
                Views.require(root, R.id.written_weighting_edit_text));
    }
}
