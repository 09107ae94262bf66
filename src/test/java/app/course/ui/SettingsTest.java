/*
 * Tests the settings screen under Robolectric, starting a fresh MainActivity and repository before
 * each test. The tests act through LargeFormBinding's buttons, drop-downs and switch. They go
 * through the text-input sheets, the year picker and the confirmation dialog, then check the
 * database with raw queries via column, the repository's current ids and preferences, and the
 * drop-down texts. One test seeds data through the DAO, changes grade type, sort order and the
 * average switch, then switches to the courses screen to see the effect.
 */
package app.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.denizd.qwark.database.QwarkDatabase;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.data.query.SchoolDaoImpl;
import app.data.query.SchoolDataRepository;
import app.dialogs.ConfirmationDialog;
import app.dialogs.SchoolYearFragment;
import app.dialogs.ScoreProfileFragment;
import app.dialogs.TextInputSheet;
import app.dialogs.YearPickerFragment;
import app.main.MainActivity;
import app.school.model.Course;
import app.school.model.SchoolYear;
import app.school.model.ScoreProfile;
import app.ui.binding.LargeFormBinding;
import app.util.PreferenceKey;

/** The settings screen: school years, score profiles, grade type, sort and average. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Ordered by id, so names come back in creation order.
     */
    private static final String YEARS = "SELECT year FROM school_year ORDER BY year_id";
    /**
     * Same ordering for score profiles.
     */
    private static final String PROFILES = "SELECT name FROM score_profile ORDER BY score_profile_id";
    private MainActivity activity;
    private SchoolDataRepository repo;

    @Before
    public void startApp() {
        activity = Screens.start();
        repo = new SchoolDataRepository(RuntimeEnvironment.getApplication());
    }

    @Test
    public void schoolYearsAreAddedSelectedFilledRenamedAndDeleted() {
        LargeFormBinding form = openSettings();
        form.button1.performClick();
        // A name of one space is refused with an error and the sheet stays open, so the same sheet
        // then takes "2025".
        TextInputSheet sheet = sheet(SchoolYearFragment.class, " ");
        assertEquals(activity.getString(R.string.field_empty), sheet.getBinding().editText.getError());
        sheet.getBinding().editText.setText("2025");
        sheet.getBinding().createButton.performClick();
        Screens.waitUntil(() -> column(YEARS).size() == 1);
        form.button1.performClick();
        sheet(SchoolYearFragment.class, "2026");
        Screens.waitUntil(() -> column(YEARS).size() == 2);
        assertEquals(List.of("2025", "2026"), column(YEARS));
        // A course is inserted directly into year id 1 (its last argument), with a non-zero
        // average, participation and grade count.
        Screens.onWorker(() -> { repo.dao.insertCourse(new Course("Maths", true, "", "", "11.50", 40, 3, "2|1", 5, 0, 1)); return null; });

        // Drop-down position 1 is "2026", whose id is 2.
        pick(form.dropdown1, 1);
        assertEquals(2, repo.getCurrentSchoolYearId());
        form.button4.performClick();
        Screens.settle();
        RecyclerView picker = Screens.dialog(activity, YearPickerFragment.class).requireView().findViewById(R.id.recycler_view);
        // The year picker lists only the years other than the current one: here just 2025.
        assertEquals(1, picker.getAdapter().getItemCount());
        Screens.tap(picker.getChildAt(0));
        assertEquals(activity.getString(R.string.copy_courses_success), Screens.snackbar(activity).getText().toString());
        Screens.capture(activity, "courses-copied");
        Screens.waitUntil(() -> column("SELECT name FROM course WHERE year_id = 2").size() == 1);
        // The copy of Maths into year 2 keeps its name but resets average "11.50" to "0.00",
        // participation "2|1" to "--|--" and grade count 3 to 0.
        assertEquals(List.of("Maths|0.00|--|--|0"), column(
                "SELECT name || '|' || average || '|' || participation || '|' || grade_count FROM course WHERE year_id = 2 AND time > 5"));

        form.button2.performClick();
        // The rename sheet opens filled with the current year's name.
        sheet = sheet(SchoolYearFragment.class, null);
        assertEquals("2026", sheet.getBinding().editText.getText().toString());
        sheet(SchoolYearFragment.class, "2026/27");
        Screens.waitUntil(() -> column("SELECT year FROM school_year WHERE year_id = 2").contains("2026/27"));
        // A rename changes the row in place, leaving 2 years, and the drop-down follows the new
        // name.
        assertEquals(2, column(YEARS).size());
        assertEquals("2026/27", form.dropdown1.getText().toString());

        form.button3.performClick();
        // the open confirmation is made again with the activity (a rotation) and still confirms
        Screens.settle();
        // The activity is recreated while the confirmation is open, so the binding must be taken
        // from the new fragment.
        activity = Screens.recreate();
        form = ((SettingsFragment) Screens.screen(activity)).getGetBinding();
        confirm();
        Screens.waitUntil(() -> column(YEARS).equals(List.of("2025")));
        // After the current year is deleted, the current id resets to 0.
        assertEquals(0, repo.getCurrentSchoolYearId());
        // The default "x" would come back if the key were absent, so this proves the name is
        // stored as empty.
        assertEquals("", repo.preferences.getString(PreferenceKey.SCHOOL_YEAR_NAME, "x"));
        assertEquals("", form.dropdown1.getText().toString());
    }

    @Test
    public void scoreProfilesAreAddedWithTheirGradesSelectedRenamedAndDeleted() {
        LargeFormBinding form = openSettings();
        form.button5.performClick();
        sheet(ScoreProfileFragment.class, "Plan A");
        Screens.waitUntil(() -> column(PROFILES).size() == 1);
        form.button5.performClick();
        sheet(ScoreProfileFragment.class, "Plan B");
        // Each new profile gets 37 final_grade rows. The wait is on the second profile's rows, the
        // last ones written.
        Screens.waitUntil(() -> column("SELECT count(*) FROM final_grade WHERE score_profile_id = 2").equals(List.of("37")));
        assertEquals(List.of("Plan A", "Plan B"), column(PROFILES));
        assertEquals(List.of("37"), column("SELECT count(*) FROM final_grade WHERE score_profile_id = 1"));
        // A newly added profile becomes the current one, in the repository, the drop-down and
        // preferences.
        assertEquals(2, repo.getCurrentScoreProfileId());
        assertEquals("Plan B", form.dropdown2.getText().toString());
        assertEquals("Plan B", repo.preferences.getString(PreferenceKey.SCORE_PROFILE_NAME, ""));

        // Position 0 is "Plan A", id 1. The rename that follows applies to it, and preferences and
        // the drop-down follow.
        pick(form.dropdown2, 0);
        assertEquals(1, repo.getCurrentScoreProfileId());
        form.button6.performClick();
        sheet(ScoreProfileFragment.class, "Basics");
        Screens.waitUntil(() -> column("SELECT name FROM score_profile WHERE score_profile_id = 1").contains("Basics"));
        assertEquals("Basics", repo.preferences.getString(PreferenceKey.SCORE_PROFILE_NAME, ""));
        assertEquals("Basics", form.dropdown2.getText().toString());

        // Deleting the current profile (id 1) leaves only Plan B and resets the current id to 0.
        form.button7.performClick();
        confirm();
        Screens.waitUntil(() -> column(PROFILES).equals(List.of("Plan B")));
        assertEquals(0, repo.getCurrentScoreProfileId());
        assertEquals("", form.dropdown2.getText().toString());

        // a new profile takes an id past every one ever made, not a deleted or a living one
        form.button5.performClick();
        sheet(ScoreProfileFragment.class, "Plan C");
        // The new profile's grades land under id 3: after ids 1 and 2 were used, the deleted id 1
        // is not reused.
        Screens.waitUntil(() -> column("SELECT count(*) FROM final_grade WHERE score_profile_id = 3").equals(List.of("37")));
        assertEquals(List.of("Plan B", "Plan C"), column(PROFILES));
    }

    @Test
    public void gradeTypeSortOrderAndAverageSwitchChangeTheCoursesScreen() {
        Screens.onWorker(() -> {
            SchoolDaoImpl dao = (SchoolDaoImpl) repo.dao;
            dao.schoolYearInsertionAdapter.insert(new SchoolYear("2025", 0));
            dao.schoolYearInsertionAdapter.insert(new SchoolYear("2026", 0));
            // Id 2 matches the second inserted year, so the courses with year id 2 belong to the
            // current year.
            repo.setCurrentSchoolYear(new SchoolYear("2026", 2));
            dao.scoreProfileInsertionAdapter.insert(new ScoreProfile("Abitur", 1));
            dao.scoreProfileInsertionAdapter.insert(new ScoreProfile("Mock", 2));
            repo.setCurrentScoreProfile(new ScoreProfile("Abitur", 1));
            // Biology belongs to year 1, so it never shows on the courses screen for 2026.
            dao.insertCourse(new Course("Biology", false, "", "", "1.00", 50, 1, "--|--", 1, 0, 1));
            dao.insertCourse(new Course("Physics", false, "", "", "12.25", 50, 2, "--|--", 1, 0, 2));
            dao.insertCourse(new Course("Art", false, "", "", "9.50", 50, 1, "--|--", 2, 0, 2));
            dao.insertCourse(new Course("Maths", false, "", "", "0.00", 50, 0, "--|--", 3, 0, 2));
            return null;
        });
        LargeFormBinding form = openSettings();
        // Grade type and sort order are each set to position 1, and the switch turns the average
        // on, as the preference checks show.
        pick(form.dropdown3, 1);
        pick(form.dropdown4, 1);
        form.enabledSwitch.performClick();
        assertEquals(1, repo.preferences.getInt(PreferenceKey.GRADE_TYPE));
        assertEquals(1, repo.preferences.getSortOrder());
        assertTrue(repo.preferences.getBoolean(PreferenceKey.SHOW_GRADE_AVERAGE, false));
        assertEquals("2026", form.dropdown1.getText().toString());
        assertEquals("Abitur", form.dropdown2.getText().toString());
        Screens.capture(activity, "settings");

        activity.bottomNav.setSelectedItemId(R.id.nav_courses);
        Screens.settle();
        RecyclerView list = ((CoursesFragment) Screens.screen(activity)).getBinding().recyclerView;
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.average)).getText());
        }
        // Cards come out in name order. "9.50" shows as 10 and "12.25" as 12 points. Maths, with
        // no grades, shows the placeholder.
        assertEquals(List.of("Art: Ø 10 points", "Maths: " + activity.getString(R.string.average_points_no_grade_placeholder),
                "Physics: Ø 12 points"), cards);
        // The year average is (9.50 + 12.25) / 2 = 10.875, shown as 11. Maths, with no grades, is
        // left out; otherwise it would be 7.25.
        assertEquals("2026 · Ø 11", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void withNothingSelectedRenameDeleteAndCopyOnlyWarn() {
        LargeFormBinding form = openSettings();
        // Rename, delete and copy for year and profile open no dialog while nothing is selected.
        for (android.view.View button : List.of(form.button2, form.button3, form.button4, form.button6, form.button7)) {
            button.performClick();
            Screens.settle();
            assertNull(Screens.dialog(activity, androidx.fragment.app.DialogFragment.class));
        }
        TextView warning = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar holds the warning from the last button, the profile delete.
        assertEquals(activity.getString(R.string.no_score_profile_selected), warning.getText().toString());
    }

    private LargeFormBinding openSettings() {
        activity.bottomNav.setSelectedItemId(R.id.nav_settings);
        Screens.settle();
        assertEquals(activity.getString(R.string.settings), activity.getSupportActionBar().getTitle());
        return ((SettingsFragment) Screens.screen(activity)).getGetBinding();
    }

    /** The open sheet of the type; with a text, typed in and sent. */
    private <T extends TextInputSheet> T sheet(Class<T> type, String text) {
        Screens.settle();
        T sheet = Screens.dialog(activity, type);
        if (text != null) {
            sheet.getBinding().editText.setText(text);
            sheet.getBinding().createButton.performClick();
            Screens.settle();
        }
        return sheet;
    }

    /** Opens the drop-down and taps its item at the position. */
    private static void pick(MaterialAutoCompleteTextView dropDown, int position) {
        dropDown.showDropDown();
        Screens.settle();
        // The drop-down's items live in a popup, so the list is taken from the latest popup window
        // Robolectric recorded.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(list.getChildAt(position));
    }

    private void confirm() {
        Screens.settle();
        // The dialog's remove button confirms. Settling afterwards lets the deletion start before
        // the caller waits.
        Screens.dialog(activity, ConfirmationDialog.class).getBinding().removeButton.performClick();
        Screens.settle();
    }

    /** The first column of the rows of the query, as text. */
    private static List<String> column(String sql) {
        return Screens.onWorker(() -> {
            List<String> values = new ArrayList<>();
            // Reads through the database instance directly. getString returns every value as text,
            // so counts compare as "37".
            try (Cursor cursor = QwarkDatabase.instance.getOpenHelper().getReadableDatabase().query(sql)) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }
            return values;
        });
    }
}
