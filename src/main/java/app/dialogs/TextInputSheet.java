/*
 * A base for bottom sheets that ask for one line of text, with a title, an input field and create
 * and cancel buttons. onCreateView inflates the layout and builds the binding. onViewCreated wires
 * both buttons through ClickHandler, so create reaches onConfirm() and cancel reaches dismiss().
 * onDestroy ends with the subclass hook.
 */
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.InputFormBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Subclasses supply onSheetDestroyed(). The binding exists only from view inflation until onDestroyView()
 * clears it.
 */
public abstract class TextInputSheet extends BottomSheetDialogFragment {
    public InputFormBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Invoked from onDestroy(), which follows onDestroyView(), so the binding is already null here
     * and getBinding() would throw.
     */
    public abstract void onSheetDestroyed();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_input_sheet, container, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.cancel_button;
        MaterialButton cancelButton = view.findViewById(R.id.cancel_button);
        // Views are looked up in a fixed chain, and missingId is advanced before each lookup. If
        // edit_text is absent, the chain stops with missingId set to edit_text, and the exception
        // names that id.
        if (cancelButton != null) {
            missingId = R.id.create_button;
            MaterialButton createButton = view.findViewById(R.id.create_button);
            if (createButton != null) {
                missingId = R.id.edit_text;
                TextInputEditText editText = view.findViewById(R.id.edit_text);
                if (editText != null) {
                    missingId = R.id.text_input_layout;
                    TextInputLayout textInputLayout = view.findViewById(R.id.text_input_layout);
                    if (textInputLayout != null) {
                        missingId = R.id.title;
                        TextView title = view.findViewById(R.id.title);
                        if (title != null) {
                            // The inflated root must be a LinearLayout, or this cast throws
                            // ClassCastException instead of the missing-view error.
                            binding = new InputFormBinding((LinearLayout) view, cancelButton, createButton, editText, textInputLayout, title);
                            return this.getBinding().root;
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and the message carries that view's
        // full resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Index 0 goes through onConfirm(), which subclasses can override. Index 1 calls dismiss()
        // directly.
        this.getBinding().createButton.setOnClickListener(new ClickHandler(0, this));
        this.getBinding().button1.setOnClickListener(new ClickHandler(1, this));
    }

    /**
     * Throws NullPointerException if called before the view is inflated or after onDestroyView() has cleared
     * the binding.
     */
    public final InputFormBinding getBinding() {
        if (binding != null) return binding;
        throw new NullPointerException();
    }

    /**
     * By default this only closes the sheet. An override that validates or reads the text must
     * call dismiss() itself for the sheet to close.
     */
    public void onConfirm() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hook runs only after super.onDestroy() has returned.
        onSheetDestroyed();
    }
}
