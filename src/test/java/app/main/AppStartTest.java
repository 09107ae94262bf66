/*
 * Starts the launcher activity through Screens.start and checks the first screen. The app bar
 * shows the your_courses title and a CoursesFragment is displayed. The bottom navigation is
 * visible, holds five items and has the courses item selected.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.denizd.qwark.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.Screens;
import app.course.ui.CoursesFragment;

/**
 * The start: the launcher Activity shows the app bar, the bottom navigation and the courses
 * screen. Run alone, it is the README's start command and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startShowsTheCoursesScreenWithAppBarAndNavigation() {
        MainActivity activity = Screens.start();

        ActionBar bar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.your_courses), bar.getTitle());
        assertTrue(Screens.screen(activity) instanceof CoursesFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_nav);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.nav_courses, navigation.getSelectedItemId());
        // The capture named start must be non-empty; rendering it relies on the NATIVE graphics
        // mode set on the class.
        assertTrue(Screens.capture(activity, "start").length() > 0);
    }
}
