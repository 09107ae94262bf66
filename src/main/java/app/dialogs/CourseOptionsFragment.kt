/*
 * Shows three actions for one course in a bottom sheet: open its averages, edit it, or delete it
 * with its data after a confirmation. The course is read from the arguments in onCreate. The views
 * are looked up by ID in onCreateView and wrapped in a RowsBinding, and onViewCreated wires each
 * row to a follow-up dialog. Each click hands its dialog to the target fragment and then dismisses
 * this sheet. The binding only exists between onCreateView and onDestroyView, which every
 * binding!! use relies on.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.denizd.qwark.R
import app.ui.binding.RowsBinding
import app.course.ui.CoursesFragment
import app.course.ui.DeleteCourseWithDataAction
import app.school.model.Course
import app.school.model.CourseExam
import app.util.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of actions for one course. It must be shown with CoursesFragment as its target.
 */
class CourseOptionsFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the sheet holds no
     * views after they are gone.
     */
    private var binding: RowsBinding? = null
    /**
     * Set in onCreate, before any view is built, so the title and every click handler can read it.
     */
    private lateinit var course: CourseExam

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        course = AppHelper.getCourse(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the root must be a LinearLayout because of the cast below.
        val view = inflater.inflate(R.layout.course_options_dialog, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val row1 = view.findViewById<LinearLayout>(R.id.delete_course_button) ?: missingView(R.id.delete_course_button)
        val row2 = view.findViewById<LinearLayout>(R.id.edit_course_button) ?: missingView(R.id.edit_course_button)
        val titleText = view.findViewById<TextView>(R.id.title) ?: missingView(R.id.title)
        val row3 = view.findViewById<LinearLayout>(R.id.view_history_button) ?: missingView(R.id.view_history_button)

        // The cast throws a ClassCastException if the layout's root is another view type.
        binding = RowsBinding(
            view as LinearLayout,
            row1,
            row2,
            titleText,
            row3
        )

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if there is no target fragment or if the target is of another type. Follow-up
        // dialogs are shown through this target, so they still appear after dismiss() closes this
        // sheet.
        val fragment = targetFragment as CoursesFragment

        with(binding!!.titleText) {
            val courseName = course.name
            text = this@CourseOptionsFragment.getString(R.string.options_for_course, courseName)
        }

        with(binding!!.row3) {
            setOnClickListener {
                // Sized for the two entries put next: the course name and its ID.
                val args = Bundle(2).apply {
                    putString("courseName", course.name)
                    putInt("courseId", course.courseId)
                }

                fragment.showDialog(CourseAveragesFragment().apply { arguments = args })
                dismiss()
            }
        }

        with(binding!!.row2) {
            setOnClickListener {
                val dialog = CourseCreateDialog()
                // The edit dialog receives the current course through AppHelper.setCourse.
                AppHelper.setCourse(dialog, course)
                fragment.showDialog(dialog)
                dismiss()
            }
        }

        with(binding!!.row1) {
            setOnClickListener {
                val existingCourse = course
                // DeleteCourseWithDataAction takes a Course, so one is built from the CourseExam's
                // values; the arguments are positional and must stay in the order Course's
                // constructor expects.
                val courseToDelete = Course(
                    existingCourse.name, existingCourse.advanced,
                    existingCourse.icon, existingCourse.colour, existingCourse.average,
                    existingCourse.oralWeighting, existingCourse.gradeCount, existingCourse.participation,
                    existingCourse.time, existingCourse.courseId, existingCourse.yearId
                )

                val text = fragment.getString(
                    R.string.delete_course_and_data_confirmation,
                    courseToDelete.name
                )

                // The delete action is handed to ConfirmationDialog rather than run here.
                val action = DeleteCourseWithDataAction(fragment, courseToDelete)
                fragment.showDialog(ConfirmationDialog(text, action))

                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
