/*
 * Bottom sheet form for creating a note or editing an existing one through the target
 * NoteFragment's view model. A non-empty arguments bundle becomes a Note through AppHelper.getNote
 * and switches the form to edit mode; otherwise it creates a new note. The category dropdown is
 * filled synchronously from GetAllCategoriesTask. On a valid submit, an update or insert task is
 * launched in the view model's scope and the sheet closes at once.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.course.ui.NoteFragment
import app.school.model.Note
import app.ui.binding.DropdownFormBinding
import app.util.AppHelper
import app.viewmodel.GetAllCategoriesTask
import app.viewmodel.InsertNoteTask
import app.viewmodel.UpdateNoteTask
import androidx.lifecycle.viewModelScope
import com.denizd.qwark.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NoteCreateFragment : BottomSheetDialogFragment() {
    private var binding: DropdownFormBinding? = null
    /**
     * Throws NullPointerException if used outside the time the view exists.
     */
    private val getBinding get() = binding!!

    private lateinit var mContext: Context

    /**
     * null means create mode; a value means edit mode.
     */
    private var note: Note? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An empty bundle counts the same as no arguments, so the form stays in create mode.
            if (it.size() != 0) {
                note = AppHelper.getNote(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DropdownFormBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteFragment = targetFragment as NoteFragment
        // runBlocking blocks the calling thread until the category list is returned.
        val categories: List<String> = runBlocking { GetAllCategoriesTask(noteFragment.viewModel).run() }
        getBinding.categoryDropDown.setAdapter(
            ArrayAdapter(mContext, R.layout.dropdown_item, categories)
        )

        // Edit mode fills the form from the note. Passing false to setText stops the dropdown from
        // filtering on the preset category.
        note?.let { note ->
            // EDIT ITEM
            getBinding.title.text = getString(R.string.edit_note)
            getBinding.contentEditText.setText(note.content)
            getBinding.categoryDropDown.setText(note.category, false)
            getBinding.createButton.text = getString(R.string.confirm)
        }

        getBinding.createButton.setOnClickListener {
            // Null text counts as empty, and so does whitespace-only text such as "  ".
            val noteContentEmpty = getBinding.contentEditText.text?.isBlank() ?: true

            if (noteContentEmpty) {
                getBinding.contentEditText.error = getString(R.string.field_empty)
            } else {
                val viewModel = noteFragment.viewModel
                note?.let {
                    // Update note object in database
                    noteFragment.prepareNoteUpdate()
                    viewModel.viewModelScope.launch {
                        // The edited note keeps the original dismissed flag, time and noteId. Only
                        // the content and the trimmed category come from the form.
                        UpdateNoteTask(
                            viewModel, Note(
                                getBinding.contentEditText.text.toString(),
                                it.dismissed,
                                it.time,
                                getBinding.categoryDropDown.text.toString().trim(),
                                it.noteId
                            )
                        ).run()
                    }
                } ?: run {
                    // Insert note in database
                    viewModel.viewModelScope.launch {
                        // A new note starts as not dismissed, is stamped with the current epoch
                        // milliseconds and gets id 0.
                        InsertNoteTask(
                            viewModel, Note(
                                getBinding.contentEditText.text.toString(),
                                false,
                                System.currentTimeMillis(),
                                getBinding.categoryDropDown.text.toString().trim(),
                                0
                            )
                        ).run()
                    }
                }
                // The sheet closes without waiting for the launched database task.
                dismiss()
            }
        }
        getBinding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }
}
