/*
 * Builds a Grade from the form and passes it to the target CourseGradesFragment's view model for
 * an insert or an update. Whether it edits depends only on a "gradeId" argument. That id, the
 * courseId and, for edits, the original time carry over into the saved grade. The OK button keeps
 * the sheet open until both the weighting and the date pass their checks.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.course.ui.CourseGradesFragment
import app.school.model.Grade
import app.ui.binding.SettingsFormBinding
import app.util.AppHelper
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.ParseException

/**
 * The form that adds a grade to a course or edits one: grade, note, verbal or written, weighting
 * and an optional exam date. The arguments are those of CourseGradesFragment.editGrade: a new
 * grade carries only its courseId, an existing one all its fields.
 */
class GradeEditDialog : BottomSheetDialogFragment() {
    private var _binding: SettingsFormBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gradesFragment = targetFragment as CourseGradesFragment
        val args = requireArguments()
        // Only the key's presence counts, so an id of 0 still means editing.
        val editing = args.containsKey("gradeId")
        binding.labelText.text = getString(if (editing) R.string.edit_grade else R.string.add_grade)
        binding.picker.minValue = 0
        binding.picker.maxValue = 15
        // Out-of-range grades are clamped to the picker's 0 to 15; for example, 17 shows as 15.
        binding.picker.value = args.getInt("grade", 0).coerceIn(0, 15)
        binding.nameInput.setText(args.getString("note", ""))
        binding.enabledSwitch.isChecked = args.getBoolean("verbal", true)
        binding.valueInput.setText(args.getInt("weighting", 100).toString())
        val examTime = args.getLong("examTime", -1L)
        // -1 means no exam, both here and in the saved grade.
        binding.reminderSwitch.isChecked = examTime != -1L
        if (examTime != -1L) binding.noteInput.setText(AppHelper.dateFormat.format(examTime))
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener {
            // Empty or non-numeric text gives null, which the check below rejects just like 0 or
            // 150.
            val weighting = binding.valueInput.text?.toString()?.toIntOrNull()
            val examDate = binding.noteInput.text?.toString().orEmpty()
            // With the switch off the typed text is ignored and the grade gets -1; with it on, an
            // unparsable date gives null.
            val exam = if (binding.reminderSwitch.isChecked) parseDate(examDate) else -1L
            when {
                // Weighting is checked before the date, so when both are wrong only the weighting
                // error shows.
                weighting == null || weighting !in 1..100 -> binding.valueInput.error = getString(R.string.weighting_invalid)
                exam == null -> binding.noteInput.error = getString(R.string.date_invalid)
                else -> {
                    // A new grade takes the current time and gradeId 0. getInt without a default
                    // returns 0 when courseId is missing.
                    val grade = Grade(
                        binding.picker.value, binding.nameInput.text?.toString().orEmpty(),
                        binding.enabledSwitch.isChecked, args.getLong("time", System.currentTimeMillis()),
                        weighting, exam, args.getInt("gradeId", 0), args.getInt("courseId")
                    )
                    val viewModel = gradesFragment.viewModel
                    if (editing) {
                        // Both writes go through the view model's execute, so the sheet is
                        // dismissed without waiting for them.
                        viewModel.execute { viewModel.repository.dao.updateGrade(grade) }
                    } else {
                        viewModel.execute { viewModel.repository.dao.insertGrade(grade) }
                    }
                    dismiss()
                }
            }
        }
    }

    /** The date typed in the exam field, or null when it is not one. */
    private fun parseDate(text: String): Long? = try {
        // Surrounding spaces are removed first, and the result is in milliseconds since the epoch.
        // Text the format cannot read throws ParseException, which becomes null.
        AppHelper.dateFormat.parse(text.trim())?.time
    } catch (e: ParseException) {
        null
    }
}
