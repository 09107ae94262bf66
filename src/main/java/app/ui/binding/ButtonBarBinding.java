/*
 * Holds a LinearLayout root and four material buttons of a button bar as final fields set once by
 * the constructor. The caller finds and passes every view; no inflation, lookup or null check
 * happens here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding {
    public final LinearLayout root;

    public final MaterialButton cancelButton;

    public final MaterialButton finishButton;

    public final MaterialButton handRaisedButton;

    public final MaterialButton spokenButton;

    public ButtonBarBinding(LinearLayout root, LinearLayout rootView2,
            MaterialButton okButton, MaterialButton cancelButton,
            MaterialButton deleteButton, MaterialButton saveButton,
            TextView titleText) {
        this.root = root;
        this.cancelButton = okButton;
        this.finishButton = cancelButton;
        this.handRaisedButton = deleteButton;
        this.spokenButton = saveButton;
    }
}
