/*
 * Holds the views of a row made of add and remove buttons and a label as final fields set once by
 * the constructor; there is no inflate method, so callers find and pass every view.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding {
    public final LinearLayout root;

    public final MaterialButton addButton;

    public final MaterialButton removeButton;

    public final TextView label;

    public ActionRowBinding(LinearLayout root, MaterialButton addButton,
            MaterialButton removeButton, TextView label) {
        this.root = root;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.label = label;
    }
}
