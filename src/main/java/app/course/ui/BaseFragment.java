/*
 * Gives every bottom-navigation screen one way to reach MainActivity's shared views. onViewCreated
 * resets them to a known state, and a subclass then sets the FAB's text, listener and visibility
 * and the title and subtitle. Every accessor goes through host, which casts requireActivity, so
 * they work only while the fragment is attached to a MainActivity. appBar is copied in
 * onViewCreated and read by setScrollState, so scroll callbacks must come after the view exists.
 */
package app.course.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.main.MainActivity;

/**
 * A screen of MainActivity: it reaches the activity's app bar, FAB and snackbar anchor, shows
 * dialogs with itself as their target, and starts with the bottom navigation shown and the FAB
 * hidden.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onViewCreated runs; setScrollState reads it, so a call before then throws.
     */
    public AppBarLayout appBar;

    private MainActivity host() {
        return (MainActivity) requireActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = host();
        appBar = activity.appBar;
        activity.bottomNav.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.view).setVisibility(View.VISIBLE);
        // The previous screen's click handler is cleared before hiding, so a screen that does not
        // set the FAB up again can never run another screen's action.
        activity.fab.setOnClickListener(null);
        activity.fab.hide();
    }

    public ExtendedFloatingActionButton getFab() {
        return host().fab;
    }

    public View getSnackbarAnchor() {
        return host().snackbarAnchor;
    }

    public void setTitle(String title) {
        host().getSupportActionBar().setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        host().getSupportActionBar().setSubtitle(subtitle);
    }

    /** Shows the dialog in this screen's fragment manager, with this screen as its target. */
    public void showDialog(DialogFragment dialog) {
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), null);
    }

    /** Raises the app bar by the given elevation (dp) while the list is scrolled from its top. */
    public void setScrollState(RecyclerView list, int elevation) {
        float density = getResources().getDisplayMetrics().density;
        // canScrollVertically(-1) is true once the list has left its top. The dp value is scaled
        // to px, so 4 at density 2.75 gives 11 px, and at the top the elevation drops back to 0.
        appBar.setElevation(list.canScrollVertically(-1) ? elevation * density : 0f);
    }

    /** Card columns: two in landscape, one in portrait. */
    public int getSpanCount(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public void clearViewCache() {
    }

    /**
     * Keeps the view's content clear of the bottom navigation while that is shown: the view's
     * bottom padding becomes the navigation's height plus extraPadding (px). mask and marker
     * come with the default-argument form and change nothing here.
     */
    public static void prepareView(BaseFragment fragment, View view, int extraPadding, int mask,
            Object marker) {
        View navigation = fragment.host().bottomNav;
        // A hidden or gone navigation adds nothing, so extraPadding 16 gives a bottom padding of
        // 16, while a shown navigation 56 px high gives 72. The other three sides keep their
        // padding, and getHeight is 0 until the navigation has been laid out.
        int navigationHeight = navigation.getVisibility() == View.VISIBLE ? navigation.getHeight() : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                navigationHeight + extraPadding);
    }
}
