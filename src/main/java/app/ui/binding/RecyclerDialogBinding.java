/*
 * Binds a dialog layout of a title and a recycler view. inflate inflates it, looks up the recycler
 * view and then the title, and the constructor keeps the root, list and title in final fields. The
 * lookups are chained so that the first view found missing is the one named in the thrown
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

public final class RecyclerDialogBinding {
    public final LinearLayout root;

    public final RecyclerView recyclerView;

    public final TextView title;

    public RecyclerDialogBinding(LinearLayout root, LinearLayout rootView2,
            RecyclerView recyclerView, TextView titleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.title = titleText;
    }

    public static RecyclerDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        LinearLayout rootLayout = (LinearLayout) root;
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            // Updated before the title lookup, so if the recycler view is found but the title is
            // not, the message names title.
            missingId = R.id.title;
            TextView titleText = (TextView) root.findViewById(R.id.title);
            if (titleText != null) {
                return new RecyclerDialogBinding((LinearLayout) root, rootLayout, recyclerView,
                        titleText);
            }
        }
        // Reached only when a lookup returned null; missingId then holds the ID of that lookup.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
