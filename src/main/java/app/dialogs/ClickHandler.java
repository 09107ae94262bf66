/*
 * Routes a click to its TextInputSheet owner by a fixed index, so one listener class serves both
 * sheet buttons.
 */
package app.dialogs;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int index;
    public final Object owner;



    @Override
    public final void onClick(View view) {
        // 0: create button, 1: cancel button
        switch (this.index) {
            case 0:
                ((TextInputSheet) this.owner).onConfirm();
                return;
            case 1:
                ((TextInputSheet) this.owner).dismiss();
                return;
            default:
                // Any index other than 0 or 1 throws NullPointerException on click, and an owner
                // that is not a TextInputSheet fails the cast.
                throw null;
        }
    }

    public ClickHandler(int index, Object obj) {
        this.index = index;
        this.owner = obj;
    }
}
