/*
 * Lets the user fill a final grade from an existing course by picking first a school year and then
 * a course of that year, both in the same bottom-sheet list. onCreate reads the FinalGrade being
 * edited from the arguments, onViewCreated fills the list with all years, and onSchoolYearClick
 * swaps the adapter for that year's courses whose advanced flag matches the grade's type.
 * onCourseClick builds a new FinalGrade from the chosen course, keeping the edited grade's type,
 * note and ids, passes it to the target FinalsFragment's saveGrade and closes the sheet.
 * Repository reads run inside runBlocking, so they hold the calling thread until they finish.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.denizd.qwark.R
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.runBlocking
import app.course.ui.FinalsFragment
import app.school.model.CourseExam
import app.school.model.FinalGrade
import app.school.model.SchoolYear
import app.ui.adapter.CourseAdapter
import app.ui.adapter.SchoolYearAdapter
import app.ui.binding.RecyclerDialogBinding
import app.data.query.getAllCourses
import app.data.query.getAllYears
import app.util.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.PreferenceKey

class CoursePickerFragment : BottomSheetDialogFragment(), SchoolYearAdapter.SchoolYearClickListener,
    CourseAdapter.CourseClickListener {

    private lateinit var finalsTargetFragment: FinalsFragment
    private lateinit var finalGrade: FinalGrade
    private lateinit var binding: RecyclerDialogBinding
    private var isAdvanced: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finalGrade = AppHelper.getFinalGrade(arguments)
        // Only the exact type "adv" counts as advanced; any other type is matched against courses
        // whose advanced flag is false.
        isAdvanced = finalGrade.type == "adv"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        finalsTargetFragment = targetFragment as FinalsFragment

        binding.title.text = getString(R.string.pick_a_year)

        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.layoutManager = layoutManager

        val viewModel = finalsTargetFragment.viewModel
        // If getAllYears yields null, an empty list is shown instead.
        val schoolYears = runBlocking {
            viewModel.repository.getAllYears()
        } ?: ArrayList()

        recyclerView.adapter = SchoolYearAdapter(schoolYears, this)
        recyclerView.scheduleLayoutAnimation()
    }

    override fun onCourseClick(course: CourseExam) {
        // The course average is rounded to a whole number with HALF_UP and stored as text, so 11.5
        // becomes "12" and 11.49 becomes "11"; the grade's id fields come from the edited grade,
        // while the course id comes from the picked course.
        val grade = FinalGrade(
            course.name,
            BigDecimal(course.average.toDouble()).setScale(0, RoundingMode.HALF_UP).toString(),
            finalGrade.type,
            finalGrade.note,
            course.courseId,
            finalGrade.finalGradeId,
            finalGrade.scoreProfileId
        )
        finalsTargetFragment.saveGrade(grade)
        dismiss()
    }

    override fun onCourseLongClick(course: CourseExam) {
        // Long clicks are ignored in this picker
    }

    override fun onSchoolYearClick(schoolYear: SchoolYear) {
        binding.title.text = getString(R.string.pick_a_course)

        val recyclerView = binding.recyclerView
        val finalsViewModel = finalsTargetFragment.viewModel

        // Only courses of the picked year with the same course level as the final grade
        val courses =
            runBlocking { finalsViewModel.repository.getAllCourses() }.filter { it.yearId == schoolYear.yearId && it.advanced == isAdvanced } as MutableList<CourseExam>

        // The filtered courses are ordered by the sort order kept in preferences before they are
        // shown.
        val filteredCourses = AppHelper.sortCourses(courses, finalsViewModel.repository.preferences.getSortOrder())
        recyclerView.adapter = CourseAdapter(
            filteredCourses, this, finalsViewModel.repository.preferences
                .getInt(PreferenceKey.GRADE_TYPE, 0), false, 8
        )

        binding.recyclerView.scheduleLayoutAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
