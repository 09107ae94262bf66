/*
 * Edits a final grade's name and numeric grade in a bottom sheet and hands the result to the
 * target FinalsFragment. onCreate reads the FinalGrade from the arguments, onCreateView inflates
 * the layout and builds a PickerFormBinding by hand, and onViewCreated fills the fields and wires
 * the two buttons. Confirming with a non-blank name saves a new FinalGrade that keeps the original
 * type, note and ids but sets the course id to -1, then closes the sheet.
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.shawnlin.numberpicker.NumberPicker
import app.course.ui.FinalsFragment
import app.school.model.FinalGrade
import app.ui.binding.PickerFormBinding
import app.util.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FinalGradeEditFragment : BottomSheetDialogFragment() {

    private var _binding: PickerFormBinding? = null
    private val binding get() = _binding!!

    private lateinit var finalGrade: FinalGrade

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finalGrade = AppHelper.getFinalGrade(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.final_grade_edit_dialog, container, false)
        // Tracks the first required view that could not be found
        var missingId = R.id.cancel_button
        // Each lookup runs only if the previous view was found, and missingId moves to the next id
        // just before each lookup, so when a view is absent the exception names exactly that view;
        // the root is then cast to LinearLayout, which throws if the layout's root is another
        // type.
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancel_button)
        if (cancelButton != null) {
            missingId = R.id.confirm_button
            val confirmButton = view.findViewById<MaterialButton>(R.id.confirm_button)
            if (confirmButton != null) {
                missingId = R.id.course_edittext
                val courseEdittext = view.findViewById<TextInputEditText>(R.id.course_edittext)
                if (courseEdittext != null) {
                    missingId = R.id.grade_picker
                    val gradePicker = view.findViewById<NumberPicker>(R.id.grade_picker)
                    if (gradePicker != null) {
                        missingId = R.id.title
                        val title = view.findViewById<TextView>(R.id.title)
                        if (title != null) {
                            _binding = PickerFormBinding(
                                view as LinearLayout,
                                cancelButton,
                                confirmButton,
                                courseEdittext,
                                gradePicker,
                                title
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val finalsFragment = targetFragment as FinalsFragment
        binding.courseEdittext.setText(finalGrade.name)
        // A stored grade of "-1" is shown as 0 on the picker; any other value must parse as an
        // integer, or toInt throws.
        binding.gradePicker.value = if (finalGrade.grade == "-1") 0 else finalGrade.grade.toInt()
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // A null, empty or whitespace-only name shows an error on the field and leaves the
            // sheet open.
            if (binding.courseEdittext.text.isNullOrBlank()) {
                binding.courseEdittext.error = getString(R.string.field_empty)
            } else {
                val name = binding.courseEdittext.text.toString()
                val grade = binding.gradePicker.value.toString()
                // The saved grade takes the picker's value as text and a course id of -1, so it no
                // longer points at any course.
                finalsFragment.saveGrade(
                    FinalGrade(
                        name,
                        grade,
                        finalGrade.type,
                        finalGrade.note,
                        -1,
                        finalGrade.finalGradeId,
                        finalGrade.scoreProfileId
                    )
                )
                dismiss()
            }
        }
    }

}
