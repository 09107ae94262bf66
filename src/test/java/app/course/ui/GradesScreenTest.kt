/*
 * Tests the grades screen of one course, reached by tapping the only card on the courses screen.
 * openMaths seeds a year "2026/27" and the course Maths with oral weighting 40 and the given
 * grades, then waits for CourseGradesFragment. grade builds templates whose course id openMaths
 * replaces with Maths' stored id. Tests check the weighted average shown, and what the DAO stores:
 * the grades, the course's average and grade count, and its history of averages. They also drive
 * the add, edit and delete forms. storedGrades reads the grade table directly through a cursor.
 */
package app.course.ui

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.Screens
import app.data.query.SchoolDaoImpl
import app.data.query.SchoolDataRepository
import app.dialogs.ConfirmationDialog
import app.dialogs.GradeEditDialog
import app.main.MainActivity
import app.school.model.Course
import app.school.model.CourseExam
import app.school.model.Grade
import app.school.model.SchoolYear
import app.util.AppHelper
import com.denizd.qwark.R
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The grades of a course, from the start through a tap on the course's card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GradesScreenTest {
    /**
     * Set inside openMaths' setup. maths, storedGrades and history read it, so they work only
     * after openMaths.
     */
    private lateinit var repository: SchoolDataRepository
    /** The course cards' adapter of the courses screen that the tap left on the back stack. */
    private lateinit var courseCards: RecyclerView.Adapter<*>
    /** An exam three days from today. */
    private val examTime = AppHelper.startOfToday() + 3 * 24 * 60 * 60 * 1000L

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** Starts with the course "Maths" (oral weighting 40) of the selected year and its grades. */
    private fun openMaths(vararg grades: Grade): MainActivity {
        val activity = Screens.start { repo: SchoolDataRepository ->
            repository = repo
            (repo.dao as SchoolDaoImpl).schoolYearInsertionAdapter.insert(SchoolYear("2026/27", 0))
            repo.setCurrentSchoolYear(repo.dao.years[0])
            repo.dao.insertCourse(Course("Maths", false, "circle", "", "0.00", 40, 0, "--|--", 1, 0, repo.currentSchoolYearId))
            // Each template is rebuilt with Maths' courseId, read back through maths(), because
            // grade() leaves it 0.
            grades.forEach { repo.dao.insertGrade(Grade(it.grade, it.note, it.verbal, it.time, it.weighting, it.examTime, 0, maths().courseId)) }
        }
        val courses = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        Screens.waitUntil { courses.adapter!!.itemCount == 1 }
        // Kept before the tap, so the test can later check that the courses screen's old list has
        // released it.
        courseCards = courses.adapter!!
        Screens.tap(courses.findViewHolderForAdapterPosition(0)!!.itemView)
        // Navigation after the tap is asynchronous, so the test polls until the grades screen is
        // current.
        Screens.waitUntil { Screens.screen<androidx.fragment.app.Fragment>(activity) is CourseGradesFragment }
        return activity
    }

    /**
     * Maths is the only course of the year, so index 0 is always it.
     */
    private fun maths(): CourseExam = repository.dao.getCoursesByYear(repository.currentSchoolYearId)[0]

    /**
     * Time is fixed at 1, and the trailing ids are replaced in openMaths.
     */
    private fun grade(value: Int, verbal: Boolean, weighting: Int, examTime: Long = -1L, note: String = "") =
        Grade(value, note, verbal, 1, weighting, examTime, 0, 0)

    private fun gradesList(activity: MainActivity): RecyclerView = Screens.screen<CourseGradesFragment>(activity).binding.recyclerView

    private fun average(activity: MainActivity) = Screens.screen<CourseGradesFragment>(activity).binding.averageText.text.toString()

    private fun storedGrades() = Screens.onWorker { repository.dao.getGradesNow() }

    private fun app.data.query.SchoolDao.getGradesNow(): List<Grade> =
        (this as SchoolDaoImpl).database.query("SELECT * FROM grade", null).use { cursor ->
            List(cursor.count) { cursor.moveToNext(); Grade(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getLong(3), cursor.getInt(4), cursor.getLong(5), cursor.getInt(6), cursor.getInt(7)) }
        }

    private fun history() = Screens.onWorker { repository.dao.getHistoricalAverages(maths().courseId) }

    @Test
    fun theGradesOfATappedCourseShowWithTheirWeightedAverage() {
        // verbal: (12 * 30 + 9 * 20) / 50 = 10.8; written: 6; oral 40: 10.8 * 0.4 + 6 * 0.6 = 7.92
        val activity = openMaths(grade(12, true, 30, note = "Oral test"), grade(9, true, 20), grade(6, false, 100, examTime))
        // Waits for both the three rows and the final average, since each arrives separately.
        Screens.waitUntil { gradesList(activity).adapter!!.itemCount == 3 && average(activity) == "7.92" }

        assertEquals("Maths", activity.supportActionBar!!.title)
        assertEquals("2026/27", activity.supportActionBar!!.subtitle)
        // The bottom navigation is hidden on this screen and expected visible again after Back.
        assertEquals(View.GONE, activity.bottomNav.visibility)
        assertFalse(courseCards.hasObservers()) // the courses screen's old list lets go of its cards
        val fragment = Screens.screen<CourseGradesFragment>(activity)
        // Shown as oral / written weighting, 40 and 100 - 40.
        assertEquals("40 / 60", fragment.binding.weightingText.text.toString())
        val first = gradesList(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("12", first.find<TextView>(R.id.grade).text.toString())
        assertEquals("Oral test", first.find<TextView>(R.id.notes).text.toString())
        val written = gradesList(activity).findViewHolderForAdapterPosition(2)!!.itemView
        // The written grade 6 is expected with two digits.
        assertEquals("06", written.find<TextView>(R.id.grade).text.toString())
        assertEquals("Written · exam on " + AppHelper.dateFormat.format(java.util.Date(examTime)),
            written.find<TextView>(R.id.info).text.toString())
        // The course row's stored average is updated too, and the grade count follows the three
        // grades.
        Screens.waitUntil { Screens.onWorker { maths() }.average == "7.92" }
        assertEquals(3, Screens.onWorker { maths() }.gradeCount)
        assertEquals(0, history().size)
        Screens.capture(activity, "grades")

        activity.onBackPressedDispatcher.onBackPressed()
        val courses = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        Screens.waitUntil { courses.findViewHolderForAdapterPosition(0) != null }
        // The card now carries the new average and the exam three days ahead.
        assertEquals("Ø 7.92 points · exam in 3 days", courses.findViewHolderForAdapterPosition(0)!!.itemView.find<TextView>(R.id.average).text.toString())
        assertEquals(View.VISIBLE, activity.bottomNav.visibility)
    }

    @Test
    fun withoutVerbalGradesTheWrittenAverageIsTheAverage() {
        // Equal weights of 50 give (10 + 7) / 2 = 8.5.
        val activity = openMaths(grade(10, false, 50), grade(7, false, 50))
        Screens.waitUntil { average(activity) == "8.50" }
    }

    private fun form(activity: MainActivity): View {
        Screens.settle()
        return Screens.dialog(activity, GradeEditDialog::class.java)!!.requireView()
    }

    @Test
    fun aGradeIsAddedAndEditedThroughTheForm() {
        // verbal 10 and written 13: 10 * 0.4 + 13 * 0.6 = 11.8; the written one edited to 9: 9.4
        val activity = openMaths(grade(10, true, 100))
        Screens.screen<CourseGradesFragment>(activity).binding.addButton.performClick()
        var form = form(activity)
        form.find<NumberPicker>(R.id.grade_picker).value = 13
        form.find<EditText>(R.id.note_edit_text).setText("Essay")
        form.find<Switch>(R.id.verbal_switch).isChecked = false
        form.find<EditText>(R.id.weighting_edit_text).setText("100")
        form.find<Switch>(R.id.exam_switch).isChecked = true
        // The date is typed as text in AppHelper.dateFormat.
        form.find<EditText>(R.id.exam_date_edit_text).setText(AppHelper.dateFormat.format(java.util.Date(examTime)))
        form.find<View>(R.id.confirm_button).performClick()
        Screens.waitUntil { average(activity) == "11.80" }
        val added = storedGrades().single { it.grade == 13 }
        assertEquals(13, added.grade)
        assertEquals("Essay", added.note)
        assertEquals(false, added.verbal)
        // The stored exam time is the typed text parsed back, so any part of the time finer than
        // the format shows is dropped.
        assertEquals(AppHelper.dateFormat.parse(AppHelper.dateFormat.format(java.util.Date(examTime)))!!.time, added.examTime)

        // Position 1 holds the grade just added, after the verbal 10.
        Screens.tap(gradesList(activity).findViewHolderForAdapterPosition(1)!!.itemView)
        form = form(activity)
        assertEquals(13, form.find<NumberPicker>(R.id.grade_picker).value)
        assertEquals("Essay", form.find<EditText>(R.id.note_edit_text).text.toString())
        form.find<NumberPicker>(R.id.grade_picker).value = 9
        form.find<View>(R.id.confirm_button).performClick()
        Screens.waitUntil { average(activity) == "9.40" }
        // The edit keeps the same gradeId, so the row is replaced and not added.
        assertEquals(added.gradeId, storedGrades().single { it.grade == 9 }.gradeId)
        assertEquals(2, storedGrades().size)
        // History lists newest first: 9.40 from the edit, then 11.80 from the addition.
        Screens.waitUntil { history().map { it.average } == listOf("9.40", "11.80") }
    }

    @Test
    fun theFormRefusesAWeightingOutsideOneToAHundred() {
        val activity = openMaths()
        Screens.screen<CourseGradesFragment>(activity).binding.addButton.performClick()
        val form = form(activity)
        form.find<EditText>(R.id.weighting_edit_text).setText("0")
        form.find<View>(R.id.confirm_button).performClick()
        Screens.settle()
        // A weighting of 0 is refused with this message, and 101 is refused next.
        assertEquals("Enter a weighting from 1 to 100", form.find<EditText>(R.id.weighting_edit_text).error)
        form.find<EditText>(R.id.weighting_edit_text).setText("101")
        form.find<View>(R.id.confirm_button).performClick()
        Screens.settle()
        assertTrue(Screens.dialog(activity, GradeEditDialog::class.java)!!.isAdded)
        assertEquals(0, storedGrades().size)
    }

    @Test
    fun aGradeIsDeletedAfterConfirmationAndTheAverageFollows() {
        // verbal 12 and written 4: 12 * 0.4 + 4 * 0.6 = 7.2; without the written one: 12
        val activity = openMaths(grade(4, false, 100), grade(12, true, 100))
        Screens.waitUntil { gradesList(activity).adapter!!.itemCount == 2 && average(activity) == "7.20" }
        // Position 0 is the written 4, and a long press asks for confirmation before deleting.
        Screens.longPress(gradesList(activity).findViewHolderForAdapterPosition(0)!!.itemView)
        Screens.dialog(activity, ConfirmationDialog::class.java)!!.requireView().find<View>(R.id.confirm_button).performClick()
        Screens.waitUntil { gradesList(activity).adapter!!.itemCount == 1 && average(activity) == "12.00" }
        assertEquals(12, storedGrades().single().grade)
        // The course's stored average and grade count follow the deletion.
        Screens.waitUntil { Screens.onWorker { maths() }.average == "12.00" }
        assertEquals(1, Screens.onWorker { maths() }.gradeCount)
    }
}
