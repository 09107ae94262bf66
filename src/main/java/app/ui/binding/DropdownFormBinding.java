/*
 * Binds the views of the note-creation dialog layout. inflate builds the view tree, looks up the
 * cancel and create buttons, the category drop-down, the content field and the title, and passes
 * them to the constructor, which stores each in a final field. Callers then read the fields
 * instead of calling findViewById themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownFormBinding {
    public final LinearLayout root;

    public final MaterialButton cancelButton;

    public final MaterialAutoCompleteTextView categoryDropDown;

    public final TextInputEditText contentEditText;

    public final MaterialButton createButton;

    public final TextView title;

    public DropdownFormBinding(LinearLayout root, MaterialButton button1,
            MaterialAutoCompleteTextView dropdown, TextInputEditText input,
            MaterialButton button2, TextView label) {
        this.root = root;
        this.cancelButton = button1;
        this.categoryDropDown = dropdown;
        this.contentEditText = input;
        this.createButton = button2;
        this.title = label;
    }

    /**
     * Inflates R.layout.note_create_dialog and binds its views; a missing one throws
     * NullPointerException with its resource name.
     */
    public static DropdownFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, because the branch below calls
        // parent.addView.
        View root = inflater.inflate(R.layout.note_create_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root cast runs before any lookup, so a layout whose top element is not a
        // LinearLayout fails with ClassCastException before a missing view could be reported.
        return new DropdownFormBinding((LinearLayout) root,
                Views.require(root, R.id.cancel_button),
                Views.require(root, R.id.category_drop_down),
                Views.require(root, R.id.content_edit_text),
                Views.require(root, R.id.create_button),
                Views.require(root, R.id.title));
    }
}
