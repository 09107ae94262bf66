/*
 * Binds a layout holding one recycler view. inflate inflates the layout, checks that the recycler
 * view is present, and the constructor keeps it with the root in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

public final class PaddedRecyclerBinding {
    public final LinearLayout root;

    public final RecyclerView recyclerView;

    public PaddedRecyclerBinding(LinearLayout root,
            RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static PaddedRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.padded_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById searches the root and its descendants and returns null when no view has
        // that ID; the next check turns that null into an exception.
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            // The message names the missing view by its full resource name rather than its numeric
            // ID.
            String resourceName = root.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast only after the lookup succeeds, so a wrong root type shows up as
        // ClassCastException only once the recycler view is found.
        return new PaddedRecyclerBinding((LinearLayout) root, recyclerView);
    }
}
