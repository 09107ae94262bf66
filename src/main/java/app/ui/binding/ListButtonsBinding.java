/*
 * Binds the icon-picker dialog. inflate inflates the layout, finds its cancel and confirm buttons
 * and its recycler view by ID, and the constructor stores them with the root in final fields.
 * Following argument order, button1 is the cancel button and button2 the confirm button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;

public final class ListButtonsBinding {
    public final LinearLayout root;

    public final MaterialButton button1;

    public final MaterialButton button2;

    public final RecyclerView recyclerView;

    public ListButtonsBinding(LinearLayout root, MaterialButton button1,
            MaterialButton button2, RecyclerView recyclerView) {
        this.root = root;
        this.button1 = button1;
        this.button2 = button2;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates R.layout.icon_dialog and binds its views; a missing one throws
     * NullPointerException with its resource name.
     */
    public static ListButtonsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run in argument order, so if both buttons are absent, the cancel button's ID is
        // the one reported.
        return new ListButtonsBinding((LinearLayout) root,
                Views.require(root, R.id.cancel_button),
                Views.require(root, R.id.confirm_button),
                Views.require(root, R.id.recycler_view));
    }
}
