/*
 * Exercises the participation screen under Robolectric on a fixed 360x740dp xxhdpi display.
 * startWithCourses seeds one selected school year, three courses and links to today's date, then
 * opens the screen. Tests tap a course card to open its sheet, start a session sheet from it,
 * count with taps and long presses, and finish or cancel. Results are checked on the cards' text,
 * in the DAO's participation rows and through a raw SQL count of today's links. The FAB's course
 * picker adds a course to today.
 */
package app.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.Screens;
import app.data.query.SchoolDaoImpl;
import app.data.query.SchoolDataRepository;
import app.dialogs.CoursePickerFragment2;
import app.dialogs.SessionSheetFragment;
import app.main.MainActivity;
import app.school.model.Course;
import app.school.model.Participation;
import app.school.model.SchoolYear;

/** The participation screen: today's courses with their counts, a class session, the course picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ParticipationTest {
    /**
     * Today's date as yyyy-MM-dd with a fixed locale. The same string links courses to today and
     * queries those links, so seeding and checks agree.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private MainActivity activity;
    private SchoolDataRepository repo;

    /** A selected year with Maths (1), Art (2, "4|2") and Music (3); the first given ids are on today. */
    private void startWithCourses(int... today) {
        activity = Screens.start();
        repo = new SchoolDataRepository(RuntimeEnvironment.getApplication());
        Screens.onWorker(() -> {
            ((SchoolDaoImpl) repo.dao).schoolYearInsertionAdapter.insert(new SchoolYear("2026", 0));
            // The year is read back to get its generated id, which the courses and day links then
            // use.
            repo.setCurrentSchoolYear(repo.dao.getYears().get(0));
            int year = repo.getCurrentSchoolYearId();
            repo.dao.insertCourse(new Course("Maths", false, "circle", "", "0.00", 50, 0, "--|--", 1, 0, year));
            // Art is the one created with its second argument true and shown with "(adv.)". Its
            // stored "4|2" is rendered as "4 hand raises · 2 spoken", while "--|--" renders as
            // dashes.
            repo.dao.insertCourse(new Course("Art", true, "square", "", "0.00", 50, 0, "4|2", 2, 0, year));
            repo.dao.insertCourse(new Course("Music", false, "ring", "", "0.00", 50, 0, "--|--", 3, 0, year));
            // Only the given course ids are linked to today. Calling with (2) leaves Maths and
            // Music off today's list.
            for (int id : today) {
                repo.dao.insertCourseSchooldayRelation(id, TODAY, year);
            }
            return null;
        });
        activity.bottomNav.setSelectedItemId(R.id.nav_participation);
        Screens.settle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    /** "name: participation text" of each card on the screen. */
    private List<String> cards() {
        List<String> cards = new ArrayList<>();
        // Counts only laid-out children. The fixed screen size gives room for every card these
        // tests create.
        for (int i = 0; i < list().getChildCount(); i++) {
            View card = list().getChildAt(i);
            cards.add(((TextView) card.findViewById(R.id.title)).getText() + ": "
                    + ((TextView) card.findViewById(R.id.average)).getText());
        }
        return cards;
    }

    /** The links of the course to today's school day, as stored. */
    private int linksToToday(int courseId) {
        return Screens.onWorker(() -> {
            // Counts relation rows joined to the school_day row for TODAY. A course linked twice
            // would give 2 and a removed link 0.
            try (android.database.Cursor c = ((SchoolDaoImpl) repo.dao).database.query(
                    "SELECT COUNT(*) FROM course_schoolday_relation r JOIN school_day d ON d.day_id = r.day_id"
                            + " WHERE r.course_id = ? AND d.day = ?", new Object[]{courseId, TODAY})) {
                // COUNT(*) always returns exactly one row, so moving to the first row cannot fail.
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /** Taps the card of the course: its sheet. */
    private ParticipationCourseFragment openCourse(int position) {
        Screens.tap(list().getChildAt(position));
        return Screens.dialog(activity, ParticipationCourseFragment.class);
    }

    /** Starts a class session in the course's sheet. */
    private SessionSheetFragment startSession(ParticipationCourseFragment sheet) {
        // The sheet's views live in its dialog, hence requireDialog.
        sheet.requireDialog().findViewById(R.id.start_session_button).performClick();
        Screens.settle();
        return Screens.dialog(activity, SessionSheetFragment.class);
    }

    /** Opens the course picker with the FAB and picks the course at the position. */
    private void pick(int position) {
        activity.fab.performClick();
        Screens.settle();
        CoursePickerFragment2 picker = Screens.dialog(activity, CoursePickerFragment2.class);
        RecyclerView courses = picker.requireDialog().findViewById(R.id.recycler_view);
        // The picker lists all three courses of the year, whether or not they are already on
        // today.
        assertEquals(3, courses.getAdapter().getItemCount());
        Screens.tap(courses.findViewHolderForAdapterPosition(position).itemView);
    }

    private static View button(SessionSheetFragment session, int id) {
        return session.requireDialog().findViewById(id);
    }

    private static String count(SessionSheetFragment session, int id) {
        return ((TextView) button(session, id)).getText().toString();
    }

    @Test
    public void showsTodaysCoursesWithTheirParticipation() {
        startWithCourses(1, 2);

        assertEquals(activity.getString(R.string.participation), activity.getSupportActionBar().getTitle());
        assertTrue(Screens.screen(activity) instanceof ParticipationFragment);
        // Only courses 1 and 2 are linked to today, so Music has no card.
        assertEquals(List.of("Maths: -- hand raises · -- spoken", "Art (adv.): 4 hand raises · 2 spoken"), cards());
        Screens.capture(activity, "participation");
    }

    @Test
    public void sessionCountsAndFinishStoresIt() {
        startWithCourses(1, 2);
        SessionSheetFragment session = startSession(openCourse(0));

        // Three taps then a long press give 3 - 1 = 2 hand raises.
        for (int i = 0; i < 3; i++) {
            Screens.tap(button(session, R.id.hand_raised_button));
        }
        Screens.longPress(button(session, R.id.hand_raised_button));
        // One tap then two long presses on spoken give 1 - 1 = 0, and the second decrement stops
        // at 0 rather than going to -1.
        Screens.tap(button(session, R.id.spoken_button));
        Screens.longPress(button(session, R.id.spoken_button));
        Screens.longPress(button(session, R.id.spoken_button));
        assertEquals("2", count(session, R.id.hand_raised_button));
        assertEquals("0", count(session, R.id.spoken_button));
        TextView spoken = (TextView) button(session, R.id.spoken_button);
        // The button's height minus its top and bottom compound padding must be at least the
        // drawable's height, so the icon is not clipped on this display.
        assertTrue("the speech icon fits", spoken.getHeight() - spoken.getCompoundPaddingTop() - spoken.getCompoundPaddingBottom()
                >= spoken.getCompoundDrawables()[0].getBounds().height());
        Screens.capture(session, "session-sheet");

        // A single tap on finish only shows a hint toast and keeps the sheet open. A long press is
        // required to finish.
        Screens.tap(button(session, R.id.finish_button));
        Screens.settle();
        assertEquals(activity.getString(R.string.long_press_to_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(session.isAdded());
        Screens.longPress(button(session, R.id.finish_button));
        // The finished counts replace the dashes on Maths. Art keeps its stored counts.
        Screens.waitUntil(() -> cards().get(0).equals("Maths: 2 hand raises · 0 spoken"));
        assertEquals("Art (adv.): 4 hand raises · 2 spoken", cards().get(1));

        assertNull(Screens.dialog(activity, SessionSheetFragment.class));
        // Finishing stores one participation row for course 1, tied to the school day id of today
        // in the current year.
        List<Participation> stored = Screens.onWorker(() -> repo.dao.getParticipations(1));
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).timesHandRaised);
        assertEquals(0, stored.get(0).timesSpoken);
        int day = Screens.onWorker(() -> repo.dao.getSchoolDayId(TODAY, repo.getCurrentSchoolYearId()));
        assertEquals(day, stored.get(0).dayId);
    }

    @Test
    public void pickerPutsACourseOfTheYearOnToday() {
        startWithCourses(2);
        // Only Art is on today, and picker position 2 is Music. The wait covers the list picking
        // up the new link.
        pick(2);
        Screens.waitUntil(() -> list().getChildCount() == 2);

        assertNull(Screens.dialog(activity, CoursePickerFragment2.class));
        assertEquals(List.of("Art (adv.): 4 hand raises · 2 spoken", "Music: -- hand raises · -- spoken"), cards());
        assertEquals(1, linksToToday(3));
    }

    @Test
    public void cancelDropsASessionAndFinishedSessionsAddUp() {
        startWithCourses(1, 2);
        ParticipationCourseFragment sheet = openCourse(0);
        SessionSheetFragment first = startSession(sheet);
        Screens.tap(button(first, R.id.hand_raised_button));
        // The first session stores 1 hand raise and 0 spoken.
        Screens.longPress(button(first, R.id.finish_button));
        Screens.waitUntil(() -> cards().get(0).equals("Maths: 1 hand raises · 0 spoken"));

        SessionSheetFragment dropped = startSession(sheet);
        Screens.tap(button(dropped, R.id.spoken_button));
        // Cancel also needs a long press. A tap only shows a toast and keeps the sheet open.
        Screens.tap(button(dropped, R.id.cancel_button));
        Screens.settle();
        assertEquals(activity.getString(R.string.long_press_to_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(dropped.isAdded());
        Screens.longPress(button(dropped, R.id.cancel_button));
        Screens.settle();
        assertNull(Screens.dialog(activity, SessionSheetFragment.class));

        SessionSheetFragment second = startSession(sheet);
        Screens.tap(button(second, R.id.hand_raised_button));
        Screens.tap(button(second, R.id.spoken_button));
        Screens.longPress(button(second, R.id.finish_button));
        // The cancelled session's spoken tap is not counted. The card sums two finished sessions:
        // 1 + 1 = 2 hand raises and 0 + 1 = 1 spoken, from two stored rows.
        Screens.waitUntil(() -> cards().get(0).equals("Maths: 2 hand raises · 1 spoken"));
        assertEquals(2, (int) Screens.onWorker(() -> repo.dao.getParticipations(1).size()));
    }

    @Test
    public void aCourseIsOnTodayOnceAndRemovingTakesOnlyTheLinkAway() {
        startWithCourses(2);
        pick(1);
        // Art (position 1) is already on today, so picking it again adds no second link, as the
        // count of 1 confirms.
        pick(2);
        Screens.waitUntil(() -> list().getChildCount() == 2);
        assertEquals(List.of("Art (adv.): 4 hand raises · 2 spoken", "Music: -- hand raises · -- spoken"), cards());
        assertEquals(1, linksToToday(2));

        // Removing takes only today's link away. All three courses of the year remain stored.
        openCourse(0).requireDialog().findViewById(R.id.remove_course_button).performClick();
        Screens.waitUntil(() -> list().getChildCount() == 1);
        assertEquals(List.of("Music: -- hand raises · -- spoken"), cards());
        assertEquals(0, linksToToday(2));
        assertEquals(3, (int) Screens.onWorker(() -> repo.dao.getCoursesByYear(repo.getCurrentSchoolYearId()).size()));
    }
}
