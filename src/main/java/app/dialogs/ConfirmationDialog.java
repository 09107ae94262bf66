package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;

import app.ui.binding.ActionRowBinding;
import app.viewmodel.ActionHolder;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows text and runs the given action when button2 is clicked. Clicking button1 only calls dismiss().
 */
public final class ConfirmationDialog extends BottomSheetDialogFragment {
    public String text;
    public Function0<Unit> confirmedAction;
    public ActionRowBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public final ActionRowBinding getBinding() {
        if (binding != null) return binding;
        throw new NullPointerException();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirmation_dialog, container, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.cancel_button;
        MaterialButton cancelButton = view.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            missingId = R.id.confirm_button;
            MaterialButton confirmButton = view.findViewById(R.id.confirm_button);
            if (confirmButton != null) {
                missingId = R.id.content;
                TextView content = view.findViewById(R.id.content);
                if (content != null) {
                    // The root is cast to LinearLayout. A missing child is reported by its
                    // resource name.
                    binding = new ActionRowBinding((LinearLayout) view, cancelButton, confirmButton, content);
                    return this.getBinding().root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        ActionHolder holder = new ViewModelProvider(this).get(ActionHolder.class);

        // only a freshly constructed dialog carries its text and action; the view model keeps them
        if (text != null) {
            holder.title = text;
            holder.onAction = confirmedAction;
        }

        TextView title = getBinding().label;
        title.setText(holder.title);

        getBinding().addButton.setOnClickListener(v1 -> dismiss());
        getBinding().removeButton.setOnClickListener(v12 -> {
            // The action is read from the holder, not the field, so whatever the holder last
            // received is what runs.
            holder.onAction.invoke();
            // dismiss() comes after the action, so if the action throws, dismiss() is not called.
            dismiss();
        });
    }

    /**
     * With a null text, a(View, Bundle) copies neither value into the holder, and that includes
     * the action.
     */
    public ConfirmationDialog(String text, Function0<Unit> confirmedAction) {
        this.text = text;
        this.confirmedAction = confirmedAction;
    }

    /** Used when the fragment manager re-creates the dialog; the holder still has its values. */
    public ConfirmationDialog() {
        this(null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
