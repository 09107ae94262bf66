/*
 * Binds the grade screen layout. inflate inflates it, then finds the add button, the average text,
 * the recycler view and the weighting text one at a time, and the constructor keeps them in final
 * fields. missingId is set before each lookup, so a failed lookup drops out of the nested checks
 * to a single throw that names the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;

public final class GradeFragmentBinding {
    public final LinearLayout root;

    public final MaterialButton addButton;

    public final TextView averageText;

    public final LinearLayout content;

    public final RecyclerView recyclerView;

    public final TextView weightingText;

    public GradeFragmentBinding(LinearLayout root, MaterialButton addButton,
            TextView averageText, LinearLayout content,
            RecyclerView recyclerView, TextView weightingText) {
        this.root = root;
        this.addButton = addButton;
        this.averageText = averageText;
        this.content = content;
        this.recyclerView = recyclerView;
        this.weightingText = weightingText;
    }

    public static GradeFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grade_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.add_grade_button;
        MaterialButton addButton = (MaterialButton) root.findViewById(R.id.add_grade_button);
        if (addButton != null) {
            missingId = R.id.average;
            TextView averageText = (TextView) root.findViewById(R.id.average);
            if (averageText != null) {
                // The root itself serves as content; no child is looked up for it, so root and
                // content refer to the same layout.
                LinearLayout content = (LinearLayout) root;
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
                // Example: if the add button and average are found but recycler_view is absent,
                // missingId is still recycler_view when the chain exits.
                if (recyclerView != null) {
                    missingId = R.id.weighting;
                    TextView weightingText = (TextView) root.findViewById(R.id.weighting);
                    if (weightingText != null) {
                        // Reached only when all four lookups returned non-null views.
                        return new GradeFragmentBinding(content, addButton, averageText, content,
                                recyclerView, weightingText);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
