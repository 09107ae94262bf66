/*
 * Hosts one bottom-navigation screen at a time in the fragment container and exposes the shared
 * views as public fields that BaseFragment reads. The fields are set in onCreate before any screen
 * is shown, because a screen's onViewCreated reads them. Every navigation selection builds a new
 * fragment instance and replaces the current screen after the back stack is cleared.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.denizd.qwark.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.course.ui.CoursesFragment;
import app.course.ui.FinalsFragment;
import app.course.ui.NoteFragment;
import app.course.ui.ParticipationFragment;
import app.course.ui.SettingsFragment;

/**
 * The app's only screen: an app bar whose title and subtitle the fragments set, the bottom
 * navigation over the five screens, and the extended FAB and snackbar anchor the fragments use.
 * The courses screen opens first.
 */
public final class MainActivity extends AppCompatActivity {
    public AppBarLayout appBar;
    public ExtendedFloatingActionButton fab;
    public View snackbarAnchor;
    public BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        appBar = findViewById(R.id.app_bar);
        fab = findViewById(R.id.fab);
        snackbarAnchor = findViewById(R.id.snackbar_anchor);
        bottomNav = findViewById(R.id.bottom_nav);
        // Returning true marks the tapped item as selected.
        bottomNav.setOnItemSelectedListener(item -> {
            showScreen(screenFor(item.getItemId()));
            return true;
        });
        // Only on a first start; after re-creation the fragment manager restores the screen that
        // was shown, so nothing is added.
        if (savedInstanceState == null) {
            showScreen(new CoursesFragment());
        }
    }

    private static Fragment screenFor(int itemId) {
        if (itemId == R.id.nav_final_score) {
            return new FinalsFragment();
        } else if (itemId == R.id.nav_participation) {
            return new ParticipationFragment();
        } else if (itemId == R.id.nav_notes) {
            return new NoteFragment();
        } else if (itemId == R.id.nav_settings) {
            return new SettingsFragment();
        }
        // Any other id, including the courses item, falls back to the courses screen.
        return new CoursesFragment();
    }

    /** Shows a screen of the bottom navigation in place of the current one and its back stack. */
    private void showScreen(Fragment screen) {
        FragmentManager manager = getSupportFragmentManager();
        // Null with POP_BACK_STACK_INCLUSIVE pops every entry, so no earlier screen's entries
        // remain for back to return to.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack, so back does not undo a switch of screens.
        manager.beginTransaction().replace(R.id.fragment_container, screen).commit();
    }
}
