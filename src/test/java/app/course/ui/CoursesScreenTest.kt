/*
 * Drives the courses screen of MainActivity under Robolectric, acting on its real views and
 * dialogs and checking both what the screen shows and what the DAO stores. Each run is seeded
 * through Screens.start with one school year "2026/27" and the chosen courses. The helpers
 * startWith, course and copyTo build and store courses. The helpers list, card and find reach into
 * the course RecyclerView, and stored reads the year's courses back on the worker. The repository
 * field is set only inside startWith's setup, so stored and any direct DAO call must come after
 * startWith.
 */
package app.course.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.Screens
import app.data.query.SchoolDaoImpl
import app.data.query.SchoolDataRepository
import app.dialogs.ConfirmationDialog
import app.dialogs.CourseAveragesFragment
import app.dialogs.CourseCreateDialog
import app.dialogs.CourseOptionsFragment
import app.dialogs.IconPickerFragment
import app.main.MainActivity
import app.school.model.Course
import app.school.model.CourseExam
import app.school.model.HistoricalAvg
import app.school.model.SchoolYear
import app.util.PreferenceKey
import com.denizd.qwark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The courses screen, driven from the start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoursesScreenTest {
    /**
     * Captured inside the Screens.start callback. As a lateinit it throws
     * UninitializedPropertyAccessException if read before startWith has run.
     */
    private lateinit var repository: SchoolDataRepository

    /** Starts the app with the school year "2026/27" selected and the given courses in it. */
    private fun startWith(vararg courses: Course, setup: (SchoolDataRepository) -> Unit = {}): MainActivity =
        Screens.start { repo: SchoolDataRepository ->
            repository = repo
            (repo.dao as SchoolDaoImpl).schoolYearInsertionAdapter.insert(SchoolYear("2026/27", 0))
            // The year is read back from dao.years rather than taken from the SchoolYear built
            // above, so its stored yearId becomes current and the courses inserted next take that
            // id.
            repo.setCurrentSchoolYear(repo.dao.years[0])
            // course() leaves the year id at 0, so each course is rebuilt with the current year's
            // id. The courseId keeps the template's value, which is 0 from course().
            courses.forEach { repo.dao.insertCourse(it.copyTo(repo.currentSchoolYearId)) }
            // Runs last, once the year and courses exist, so a caller can read courses back for
            // their ids or set preferences before the screen shows.
            setup(repo)
        }

    /**
     * Copies every field unchanged except the last one, which is replaced by yearId.
     */
    private fun Course.copyTo(yearId: Int) =
        Course(name, advanced, icon, colour, average, oralWeighting, gradeCount, participation, time, courseId, yearId)

    /**
     * Defaults are an oral weighting of 60, no grades, average "0.00" and time 1. In the first
     * test, Art with time 2 is expected before Physics with time 1 under sort order 1.
     */
    private fun course(name: String, advanced: Boolean = false, average: String = "0.00", grades: Int = 0, time: Long = 1) =
        Course(name, advanced, "circle", "", average, 60, grades, "--|--", time, 0, 0)

    /**
     * The !! turns a missing view into a NullPointerException at this call, so a wrong id fails
     * here and not at a later assertion.
     */
    private fun <T : android.view.View> android.view.View.find(id: Int): T = findViewById<T>(id)!!

    private fun list(activity: MainActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

    /**
     * A position that has not been laid out gives no holder, so callers wait on the adapter's item
     * count first.
     */
    private fun card(activity: MainActivity, position: Int) =
        list(activity).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads the DAO through Screens.onWorker, so it returns the current year's rows as stored, not
     * as displayed.
     */
    private fun stored(): List<CourseExam> = Screens.onWorker { repository.dao.getCoursesByYear(repository.currentSchoolYearId) }

    @Test
    fun coursesOfTheYearShowAsCardsInTheStoredOrder() {
        // Physics is advanced with average "11.5" and two grades, and Art has none.
        // SHOW_GRADE_AVERAGE makes the action bar subtitle carry an average.
        val activity = startWith(course("Physics", advanced = true, average = "11.5", grades = 2), course("Art", time = 2)) {
            it.preferences.putInt(PreferenceKey.SORT_ORDER, 1)
            it.preferences.putBoolean(PreferenceKey.SHOW_GRADE_AVERAGE, true)
        }
        // Both cards must be bound before positions 0 and 1 can be read.
        Screens.waitUntil { list(activity).adapter!!.itemCount == 2 }

        assertEquals("Art", card(activity, 0).find<TextView>(R.id.title).text.toString())
        assertEquals("No grades yet", card(activity, 0).find<TextView>(R.id.average).text.toString())
        assertEquals("Physics (adv.)", card(activity, 1).find<TextView>(R.id.title).text.toString())
        // The stored "11.5" is expected with two decimals, and the subtitle carries the same 11.50
        // because the ungraded Art is expected not to count.
        assertEquals("Ø 11.50 points", card(activity, 1).find<TextView>(R.id.average).text.toString())
        assertEquals("2026/27 · Ø 11.50", activity.supportActionBar!!.subtitle)
        Screens.capture(activity, "courses")
    }

    @Test
    fun aNewCourseIsStoredFromTheForm() {
        val activity = startWith(course("Art"))
        activity.fab.performClick()
        Screens.settle()
        val form = Screens.dialog(activity, CourseCreateDialog::class.java)!!
        form.binding.contentEditText.setText("Biology")
        form.binding.advancedCheckBox.isChecked = true
        form.binding.oralWeightingEditText.setText("30")
        // An oral weighting of 30 makes the written field show the remainder to 100, which is 70%.
        assertEquals("70%", form.binding.writtenWeightingEditText.text.toString())
        form.binding.imageButton.performClick()
        Screens.settle()
        val picker = Screens.dialog(activity, IconPickerFragment::class.java)!!
        val icons = picker.requireView().find<RecyclerView>(R.id.recycler_view)
        // The icon at adapter position 2 is expected to set form.iconName to "triangle" once the
        // picker is confirmed.
        Screens.tap(icons.findViewHolderForAdapterPosition(2)!!.itemView)
        picker.requireView().find<android.view.View>(R.id.confirm_button).performClick()
        Screens.settle()
        assertEquals("triangle", form.iconName)
        // Ends the checkbox's state animation so the capture shows it fully checked.
        form.binding.advancedCheckBox.jumpDrawablesToCurrentState()
        Screens.capture(form, "course_form")
        form.binding.createButton.performClick()
        // Creation is asynchronous, so the test polls the store until both courses exist.
        Screens.waitUntil { stored().size == 2 }

        val biology = stored().first { it.name == "Biology" }
        assertTrue(biology.advanced)
        assertEquals(30, biology.oralWeighting)
        assertEquals("triangle", biology.icon)
        // A new course starts with average "0.00".
        assertEquals("0.00", biology.average)
        Screens.waitUntil { list(activity).adapter!!.itemCount == 2 }
    }

    @Test
    fun theFormRefusesAnEmptyNameAndAWeightingOverAHundred() {
        val activity = startWith()
        activity.fab.performClick()
        Screens.settle()
        val form = Screens.dialog(activity, CourseCreateDialog::class.java)!!
        // Clicking create with a blank name sets the field error instead of closing the form.
        form.binding.createButton.performClick()
        assertEquals("This field must not be empty", form.binding.contentEditText.error)
        form.binding.contentEditText.setText("Biology")
        form.binding.oralWeightingEditText.setText("1200000000")
        // The field is expected to keep only the first three digits, and 120 is still over 100.
        assertEquals("120", form.binding.oralWeightingEditText.text.toString())
        form.binding.createButton.performClick()
        Screens.settle()
        assertNotNull(form.binding.oralWeightingEditText.error)
        assertTrue(form.isAdded)
        // The form stays open and nothing reaches the store.
        assertEquals(0, stored().size)
    }

    @Test
    fun withoutASchoolYearTheFormStaysClosed() {
        // No setup, so no school year exists and none is selected.
        val activity = Screens.start()
        activity.fab.performClick()
        Screens.settle()
        assertNull(Screens.dialog(activity, CourseCreateDialog::class.java))
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals("No school year selected", snackbar.text.toString())
    }

    /**
     * Waits until the position exists, long-presses its card and returns the options sheet that
     * opens.
     */
    private fun options(activity: MainActivity, position: Int): CourseOptionsFragment {
        Screens.waitUntil { list(activity).adapter!!.itemCount > position }
        Screens.longPress(card(activity, position))
        Screens.settle()
        return Screens.dialog(activity, CourseOptionsFragment::class.java)!!
    }

    @Test
    fun aCourseIsEditedThroughItsOptions() {
        // The misspelt "Physcs" sits at position 0 with average "9.00". Renaming it must keep both
        // its average and its place before Art.
        val activity = startWith(course("Physcs", average = "9.00", grades = 1), course("Art", time = 2))
        options(activity, 0).requireView().find<android.view.View>(R.id.edit_course_button).performClick()
        Screens.settle()
        val form = Screens.dialog(activity, CourseCreateDialog::class.java)!!
        assertEquals("Physcs", form.binding.contentEditText.text.toString())
        assertEquals("60", form.binding.oralWeightingEditText.text.toString())
        form.binding.contentEditText.setText("Physics")
        form.binding.createButton.performClick()
        Screens.waitUntil { stored()[0].name == "Physics" }
        assertEquals("9.00", stored()[0].average)
        assertEquals(listOf("Physics", "Art"), stored().map { it.name })
    }

    @Test
    fun aCourseIsDeletedWithItsDataAfterConfirmation() {
        // Music has time 2, so it sits at position 1.
        val activity = startWith(course("Art"), course("Music", time = 2))
        val music = stored().first { it.name == "Music" }
        // Gives Music one grade and one linked final grade directly in the DAO, so the deletion
        // can be checked to reach both.
        Screens.onWorker {
            repository.dao.insertGrade(app.school.model.Grade(10, "", true, 1, 100, -1, 0, music.courseId))
            (repository.dao as SchoolDaoImpl).finalGradeInsertionAdapter.insert(app.school.model.FinalGrade("Music", "10", "basic", "x 1", music.courseId, 0, 1))
        }
        options(activity, 1).requireView().find<android.view.View>(R.id.delete_course_button).performClick()
        Screens.settle()
        // the open confirmation is made again with the activity (a rotation) and still confirms
        val recreated = Screens.recreate()
        // The dialog is looked up on the activity returned by recreate, not on the first one.
        val confirmation = Screens.dialog(recreated, ConfirmationDialog::class.java)!!
        confirmation.requireView().find<android.view.View>(R.id.confirm_button).performClick()
        Screens.waitUntil { stored().size == 1 }
        assertEquals("Art", stored()[0].name)
        // Music's only grade was the single row in the grade table, so a count of zero there shows
        // the grade went with the course.
        assertEquals(0, Screens.onWorker { repository.dao.getCourseById(music.courseId) }.size)
        assertEquals(0, Screens.onWorker {
            (repository.dao as SchoolDaoImpl).database.query("SELECT * FROM grade", null).use { it.count }
        })
        // a final grade linked to the course is unlinked, so the final score screen keeps working
        assertEquals(-1, Screens.onWorker {
            (repository.dao as SchoolDaoImpl).database.query("SELECT course_id FROM final_grade", null).use { it.moveToFirst(); it.getInt(0) }
        })
    }

    @Test
    fun theHistoryListsThePastAveragesWithTheirDates() {
        // Art gets two past averages, at 1_700_000_000_000 and 1_800_000_000_000 ms. The later one
        // is expected first.
        val activity = startWith(course("Art", average = "12.00", grades = 2), course("Music", time = 2)) { repo ->
            val art = repo.dao.getCoursesByYear(repo.currentSchoolYearId)[0]
            repo.dao.insertHistoricalAvg(HistoricalAvg("10.00", 1_700_000_000_000, art.courseId))
            repo.dao.insertHistoricalAvg(HistoricalAvg("12.00", 1_800_000_000_000, art.courseId))
        }
        options(activity, 0).requireView().find<android.view.View>(R.id.view_history_button).performClick()
        Screens.settle()
        val history = Screens.dialog(activity, CourseAveragesFragment::class.java)!!
        val rows = history.requireView().find<RecyclerView>(R.id.recycler_view)
        Screens.waitUntil { rows.adapter!!.itemCount == 2 }
        val newest = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("12.00", newest.find<TextView>(R.id.grade).text.toString())
        // Formats the expected date with the same AppHelper.shortDateFormat, so the check holds in
        // any locale or time zone.
        assertEquals(app.util.AppHelper.shortDateFormat.format(java.util.Date(1_800_000_000_000)),
            newest.find<TextView>(R.id.time).text.toString())
    }
}
