/*
 * Exercises the final score screen. Before each test, MainActivity is started, a separate
 * SchoolDataRepository is opened on the same Application, a school year "2026" is stored, and
 * InitNewFinalScoreJob seeds a profile "Abitur" with 37 final grades. Tests change grades with
 * store and course on the worker, open the screen through the bottom navigation with openFinals,
 * and drive the options, edit, link and clear dialogs. stored returns the profile's rows in id
 * order, and the indexes used match screen positions: 0-23 are basic, 24-31 advanced and 32-36
 * exams.
 */
package app.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.denizd.qwark.R;
import com.google.android.material.textfield.TextInputEditText;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.Screens;
import app.data.query.GradeItemsCallable;
import app.data.query.SchoolDaoImpl;
import app.data.query.SchoolDataRepository;
import app.dialogs.ConfirmationDialog;
import app.dialogs.CoursePickerFragment;
import app.dialogs.FinalGradeEditFragment;
import app.dialogs.FinalGradeOptionsDialog;
import app.main.MainActivity;
import app.school.model.Course;
import app.school.model.CourseExam;
import app.school.model.FinalGrade;
import app.school.model.SchoolYear;
import app.viewmodel.InitNewFinalScoreJob;
import app.viewmodel.SettingsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The final score screen, driven from the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalsScreenTest {
    /**
     * Set afresh in startWithProfile before every test.
     */
    private MainActivity activity;
    private SchoolDataRepository repo;

    /** The start, a school year, and a score profile seeded with its 37 grades by the settings screen. */
    @Before
    public void startWithProfile() {
        activity = Screens.start();
        Application app = RuntimeEnvironment.getApplication();
        repo = new SchoolDataRepository(app);
        // runBlocking waits for the suspending execute, called from Java by passing the
        // continuation done, so all 37 rows exist before any test body runs.
        Screens.onWorker(() -> {
            ((SchoolDaoImpl) repo.dao).schoolYearInsertionAdapter.insert(new SchoolYear("2026", 0));
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new InitNewFinalScoreJob(new SettingsViewModel(app), "Abitur").execute(done));
        });
    }

    /**
     * The result of call is cast to List<FinalGrade> without a check, which is what the
     * suppression covers.
     */
    @SuppressWarnings("unchecked")
    private List<FinalGrade> stored() {
        return Screens.onWorker(() -> {
            // Binds the current score profile's id and orders by final_grade_id, so index i stays
            // the same seeded grade across reads.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM final_grade WHERE score_profile_id = ? ORDER BY final_grade_id", 1);
            query.bindLong(1, repo.getCurrentScoreProfileId());
            return (List<FinalGrade>) new GradeItemsCallable((SchoolDaoImpl) repo.dao, query).call();
        });
    }

    private void store(FinalGrade g, String name, String grade, int courseId) {
        Screens.onWorker(() -> {
            // Keeps type, note, id and profile from g and replaces name, grade and the linked
            // courseId. A courseId of -1 means unlinked.
            repo.updateFinalGrade(new FinalGrade(name, grade, g.type, g.note, courseId, g.finalGradeId, g.scoreProfileId));
            // onWorker needs a result, so the lambda returns null.
            return null;
        });
    }

    /**
     * Stores a course of the given level and average in the newest year; returns its id. The
     * database may keep earlier tests' rows, so the newest year and course are the last ones.
     */
    private int course(String name, boolean advanced, String average) {
        return Screens.onWorker(() -> {
            List<SchoolYear> years = repo.dao.getYears();
            // Each course gets an oral weighting of 40 and no grades.
            repo.dao.insertCourse(new Course(name, advanced, "book", "", average, 40, 0, "", 0L, 0,
                    years.get(years.size() - 1).yearId));
            int id = 0;
            for (CourseExam course : repo.dao.getAllCourses()) {
                // The largest courseId over all courses is taken to be the one just inserted.
                id = Math.max(id, course.courseId);
            }
            return id;
        });
    }

    /** Sets every grade: basic 10, advanced 12 (x 2) and 9 (x 1), exams 11 and 13 for P5. */
    private void fillAll() {
        for (FinalGrade g : stored()) {
            // "basic" rows get 10, and "exam" rows get 13 when the note starts with "P5", else 11.
            // Anything else takes 12 for note "x 2" and 9 otherwise.
            String grade = g.type.equals("basic") ? "10" : g.type.equals("exam")
                    ? (g.note.startsWith("P5") ? "13" : "11") : (g.note.equals("x 2") ? "12" : "9");
            // Names become "C" plus the row id, which the clear test uses to build its expected
            // prompt.
            store(g, "C" + g.finalGradeId, grade, -1);
        }
    }

    private FinalsFragment openFinals() {
        activity.bottomNav.setSelectedItemId(R.id.nav_final_score);
        Screens.settle();
        FinalsFragment screen = Screens.screen(activity);
        // The screen is ready only once all 24 basic rows are bound.
        Screens.waitUntil(() -> screen.basicAdapter.getItemCount() == 24);
        return screen;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The card at this position, scrolled into view as a user scrolls to it. */
    private static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle();
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        // Scrolls the parent so the whole card is on screen and a tap lands on it.
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        Screens.settle();
        return card;
    }

    private FinalGradeOptionsDialog options(RecyclerView list, int position) {
        Screens.tap(card(list, position));
        // Returns null when the tap opened no options dialog.
        return Screens.dialog(activity, FinalGradeOptionsDialog.class);
    }

    private static View row(FinalGradeOptionsDialog dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void listsTotalAndGradeWithLinkedGradeRefreshed() {
        fillAll();
        int courseId = course("History", false, "8.5");
        // Row 0 is linked to History (average "8.5") while holding a stale "old"/"3". The screen
        // is expected to show the course's name and rounded grade instead.
        store(stored().get(0), "old", "3", courseId);
        FinalsFragment screen = openFinals();

        assertEquals(activity.getString(R.string.your_final_score), activity.getSupportActionBar().getTitle());
        assertEquals("Score profile: Abitur", activity.getSupportActionBar().getSubtitle());
        assertEquals(8, screen.advancedAdapter.getItemCount());
        assertEquals(5, screen.examsAdapter.getItemCount());
        // basic 23 * 10 + 9 (8.5 rounded) = 239; advanced 6 * 12 * 2 + 2 * 9 = 162;
        // exams 4 * 11 * 5 + 13 * 2 = 246; total 647, in the band 643-660: grade 2.0
        assertEquals("647", text(screen.getBinding().pointsTextview));
        assertEquals("≈ grade 2.0", text(screen.getBinding().gradeTextview));
        View first = card(screen.getBinding().basicCoursesRecyclerview, 0);
        assertEquals("History", text(first.findViewById(R.id.name)));
        assertEquals("9", text(first.findViewById(R.id.grade)));
        // The refreshed grade is written back to the stored row, not only displayed.
        assertEquals("9", stored().get(0).grade);
        assertTrue(Screens.capture(activity, "final-score").length() > 0);
    }

    @Test
    public void editSetsNameAndGrade() {
        FinalsFragment screen = openFinals();
        // Advanced position 3 is stored row 24 + 3 = 27.
        Screens.tap(row(options(screen.getBinding().advancedCoursesRecyclerview, 3), R.id.edit_grade_button));
        View form = Screens.dialog(activity, FinalGradeEditFragment.class).requireView();
        ((TextInputEditText) form.findViewById(R.id.course_edittext)).setText("Physics");
        ((NumberPicker) form.findViewById(R.id.grade_picker)).setValue(14);
        form.findViewById(R.id.confirm_button).performClick();
        // The save is asynchronous, so the test polls the row.
        Screens.waitUntil(() -> stored().get(27).grade.equals("14"));

        assertEquals("Physics", stored().get(27).name);
        View card = card(screen.getBinding().advancedCoursesRecyclerview, 3);
        assertEquals("Physics", text(card.findViewById(R.id.name)));
        assertEquals("14", text(card.findViewById(R.id.grade)));
    }

    @Test
    public void emptyNameIsRefused() {
        FinalsFragment screen = openFinals();
        Screens.tap(row(options(screen.getBinding().basicCoursesRecyclerview, 0), R.id.edit_grade_button));
        View form = Screens.dialog(activity, FinalGradeEditFragment.class).requireView();
        TextInputEditText name = form.findViewById(R.id.course_edittext);
        // A name of only spaces must count as empty.
        name.setText("  ");
        form.findViewById(R.id.confirm_button).performClick();
        Screens.settle();

        assertEquals(activity.getString(R.string.field_empty), name.getError());
        assertNotNull(Screens.dialog(activity, FinalGradeEditFragment.class));
        // The seeded grade "-1" is left untouched.
        assertEquals("-1", stored().get(0).grade);
    }

    @Test
    public void linkPicksYearThenCourseOfSameLevel() {
        int advancedId = course("Maths", true, "11.5");
        // Art is basic and Maths advanced, both in the newest year.
        course("Art", false, "7.0");
        FinalsFragment screen = openFinals();
        Screens.tap(row(options(screen.getBinding().advancedCoursesRecyclerview, 0), R.id.link_grade_button));
        CoursePickerFragment picker = Screens.dialog(activity, CoursePickerFragment.class);
        RecyclerView list = picker.requireView().findViewById(R.id.recycler_view);
        Screens.settle();
        // The picker first lists years, and the last entry is the newest one.
        Screens.tap(card(list, list.getAdapter().getItemCount() - 1));
        TextView title = picker.requireView().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.pick_a_course), text(title));
        // Only Maths is offered, because the advanced grade at row 24 may link only an advanced
        // course.
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.tap(card(list, 0));
        Screens.waitUntil(() -> stored().get(24).courseId == advancedId);

        // The average "11.5" is expected to become the grade "12".
        assertEquals("12", stored().get(24).grade);
        assertEquals("Maths", text(screen.getBinding().advancedCoursesRecyclerview
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)));
    }

    @Test
    public void viewLinkedCourseOpensItsGrades() {
        int courseId = course("Biology", false, "10.0");
        store(stored().get(1), "Biology", "10", courseId);
        FinalsFragment screen = openFinals();
        FinalGradeOptionsDialog unlinked = options(screen.getBinding().basicCoursesRecyclerview, 0);
        // An unlinked row hides the button for viewing a linked course.
        assertEquals(View.GONE, row(unlinked, R.id.view_linked_course_button).getVisibility());
        unlinked.dismiss();
        FinalGradeOptionsDialog exam = options(screen.getBinding().finalExamsRecyclerview, 0);
        // Exam rows offer no linking.
        assertEquals(View.GONE, row(exam, R.id.link_grade_button).getVisibility());
        exam.dismiss();
        Screens.settle();

        Screens.tap(row(options(screen.getBinding().basicCoursesRecyclerview, 1), R.id.view_linked_course_button));
        assertTrue(Screens.screen(activity) instanceof CourseGradesFragment);
        assertEquals("Biology", activity.getSupportActionBar().getTitle());
        // The grades screen shows the linked course's name and its year.
        assertEquals("2026", activity.getSupportActionBar().getSubtitle());
        // the final score screen waits on the back stack holding none of its old lists
        assertFalse(screen.basicAdapter.hasObservers() || screen.advancedAdapter.hasObservers()
                || screen.examsAdapter.hasObservers());
    }

    @Test
    public void clearEmptiesTheGradeAndTotalTurnsIncomplete() {
        fillAll();
        store(stored().get(0), "History", "10", course("History", false, "10.0"));
        FinalsFragment screen = openFinals();
        // Same grades as in the first test, but History's 10 replaces the 9 there: 240 + 162 + 246
        // = 648.
        assertEquals("648", text(screen.getBinding().pointsTextview));
        // Exam position 4 is stored row 32 + 4 = 36.
        Screens.tap(row(options(screen.getBinding().finalExamsRecyclerview, 4), R.id.clear_grade_button));
        View confirm = Screens.dialog(activity, ConfirmationDialog.class).requireView();
        assertEquals("Clear the final grade C" + stored().get(36).finalGradeId + "?",
                text(confirm.findViewById(R.id.content)));
        confirm.findViewById(R.id.confirm_button).performClick();
        Screens.waitUntil(() -> stored().get(36).grade.equals("-1"));

        // With one grade unset, both the total and the grade show "---".
        assertEquals("---", text(screen.getBinding().pointsTextview));
        assertEquals("---", text(screen.getBinding().gradeTextview));
        // Clearing also empties the name.
        assertEquals("", stored().get(36).name);

        // still incomplete after a look at a linked course's grades and Back
        Screens.tap(row(options(screen.getBinding().basicCoursesRecyclerview, 0), R.id.view_linked_course_button));
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.settle();
        assertEquals("---", text(((FinalsFragment) Screens.screen(activity)).getBinding().pointsTextview));
    }

    @Test
    public void clearingAnEmptyGradeWarns() {
        FinalsFragment screen = openFinals();
        // Row 2 is still unset from seeding.
        Screens.tap(row(options(screen.getBinding().basicCoursesRecyclerview, 2), R.id.clear_grade_button));

        assertNull(Screens.dialog(activity, ConfirmationDialog.class));
        // Clearing an empty grade shows a snackbar instead of a confirmation, and the row stays
        // "-1".
        assertEquals(activity.getString(R.string.clear_final_grade_error), text(Screens.snackbar(activity)));
        assertEquals("-1", stored().get(2).grade);
    }
}
