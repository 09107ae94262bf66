package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds two buttons and a RecyclerView under one root. Both buttons share a type, so constructor
 * argument order decides which is which.
 */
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
}
