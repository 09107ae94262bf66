/*
 * Collects a course's name, advanced flag, icon and oral weighting in a bottom sheet, then hands a
 * new or updated Course to the view model of the target CoursesFragment. Its mode is set in
 * onCreate: non-empty arguments become the course being edited, and onViewCreated uses it to
 * prefill the fields and relabel the title and button; otherwise defaults are shown. The binding
 * exists only between onCreateView and onDestroyView. The icon picker is opened with this dialog
 * as its target and gets the public iconName, which is also the icon saved with the course.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.course.ui.CoursesFragment
import app.school.model.Course
import app.school.model.CourseExam
import app.ui.binding.FormBinding
import app.util.AppHelper
import app.viewmodel.InsertCourseAction
import app.viewmodel.UpdateCourseAction
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The dialog seen when adding or editing a course
 */
class CourseCreateDialog : BottomSheetDialogFragment() {

    private var _binding: FormBinding? = null
    /**
     * Throws on access before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    val binding: FormBinding get() = _binding!! // this property is only valid while the view exists.
    /**
     * Course being edited; null means the dialog creates a new course. It is assigned only in
     * onCreate.
     */
    private var course: CourseExam? = null
    /**
     * Stays blank until onViewCreated sets it to the course's icon or to "circle".
     */
    var iconName = ""

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing or empty arguments leave course null and select create mode; any non-empty
        // bundle is read as a course.
        if ((arguments?.size() ?: 0) != 0) course = AppHelper.getCourse(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FormBinding.inflate(inflater, container, false)
        return binding.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws unless the dialog was shown with a CoursesFragment target, and every
        // save goes through that fragment's viewModel.
        val coursesFragment = targetFragment as CoursesFragment

        binding.oralWeightingEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Keeps the written weighting as the complement of the oral one: "60" shows "40%", and
            // a blank field shows "100%". Programmatic setText also fires this, so the prefill
            // steps below fill the written field as well.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.writtenWeightingEditText.setText(
                    if (binding.oralWeightingEditText.text.isNullOrBlank()) "100%"
                    else "${100 - binding.oralWeightingEditText.text.toString().toInt()}%"
                )
            }
        })

        if (course != null) { // we have a bundle -> fill in views
            binding.contentEditText.setText(course?.name)
            binding.advancedCheckBox.isChecked = course?.advanced ?: false
            binding.oralWeightingEditText.setText(course?.oralWeighting.toString())
            // A null or empty stored icon falls back to "circle", so getIconResource always
            // receives a name.
            iconName = if (course?.icon == null || course?.icon == "") "circle" else course?.icon!!

            binding.title.text = getString(R.string.edit_course)
            binding.createButton.text = getString(R.string.confirm)

        } else { // new course
            iconName = "circle"
            // New courses start at 60 oral, and the watcher then shows "40%" written.
            binding.oralWeightingEditText.setText(60.toString())
        }
        binding.imageView.setImageResource(AppHelper.getIconResource(iconName))

        binding.imageButton.setOnClickListener(CourseCreateClickListener(0, this))

        binding.cancelButton.setOnClickListener(CourseCreateClickListener(1, this))

        binding.createButton.setOnClickListener {
            val weightingText = binding.oralWeightingEditText.text
            // An empty name is checked first and an oral weighting above 100 second, so one click
            // shows at most one error, and nothing is saved until both checks pass.
            if (binding.contentEditText.text.toString().isEmpty()) binding.contentEditText.setError(getString(R.string.field_empty))
            else if (!weightingText.isNullOrBlank() && weightingText.toString().toInt() > 100) binding.oralWeightingEditText.setError(getString(R.string.weighting_above_hundred))
            else {
                if (course == null) { // new course logic
                    // The starting average is "0.00" when getGradeType() is 0 and "0" otherwise. A
                    // blank weighting is stored as 0, and the creation time and current year are
                    // taken now.
                    coursesFragment.viewModel.execute(
                        InsertCourseAction(coursesFragment.viewModel, Course(
                            binding.contentEditText.text.toString(),
                            binding.advancedCheckBox.isChecked,
                            iconName,
                            "",
                            if (coursesFragment.viewModel.getGradeType() == 0) "0.00" else "0",
                            if (weightingText.isNullOrBlank()) 0 else weightingText.toString().toInt(),
                            0,
                            "--|--",
                            System.currentTimeMillis(),
                            0,
                            coursesFragment.viewModel.preferences.getCurrentYear())
                        )
                    )
                } else { // editing logic
                    // Only the name, advanced flag, icon, weighting and year come from the form
                    // and preferences. Average, grade count, participation, time and courseId are
                    // copied from the edited course, so the update targets the same id.
                    val updateCourse = Course(
                        binding.contentEditText.text.toString(),
                        binding.advancedCheckBox.isChecked,
                        iconName,
                        "",

                        // copy of current course state (doesn't need editing)
                        course!!.average,
                        if (weightingText.isNullOrBlank()) 0 else weightingText.toString().toInt(),
                        course!!.gradeCount,
                        course!!.participation,
                        course!!.time,
                        course!!.courseId,
                        coursesFragment.viewModel.preferences.getCurrentYear()
                    )
                    coursesFragment.viewModel.execute(UpdateCourseAction(coursesFragment.viewModel, updateCourse))
                }

                // Reached only after validation passes; a failed check leaves the dialog open for
                // correction.
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Index 0 opens the icon picker and 1 dismisses the dialog; any other index does nothing.
     */
    class CourseCreateClickListener(private val index: Int, private val dialog: CourseCreateDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                // pick an icon
                0 -> {
                    // Does nothing if the dialog has no fragmentManager. Otherwise the picker
                    // receives the current icon under "currentIcon" and this dialog as its target
                    // fragment.
                    dialog.fragmentManager?.also {
                        IconPickerFragment().also { iconPicker ->
                            val args = Bundle(1)
                            args.putString("currentIcon", dialog.iconName)
                            iconPicker.arguments = args
                            iconPicker.setTargetFragment(dialog, 42)
                            iconPicker.show(it, iconPicker.tag)
                        }
                    }
                }

                // cancel
                1 -> {
                    dialog.dismiss()
                }
            }
        }
    }
}
