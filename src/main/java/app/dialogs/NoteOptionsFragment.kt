/*
 * Shows actions for one note in a bottom sheet: delete it after a confirmation, edit it, list the
 * notes of its category, or flip its done state. The note is read from the arguments in onCreate,
 * and the views are looked up by ID in onCreateView into an InfoRowsBinding. Before wiring the
 * clicks, onViewCreated adapts the title, icon and category row to the note. Every click dismisses
 * the sheet and then acts through the target fragment. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.denizd.qwark.R
import app.ui.binding.InfoRowsBinding
import app.course.ui.DeleteNoteAction
import app.course.ui.NoteFragment
import app.school.model.Note
import app.util.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * Bottom sheet of actions for one note. It must be shown with NoteFragment as its target.
 */
class NoteOptionsFragment : BottomSheetDialogFragment() {
    private var binding: InfoRowsBinding? = null
    /**
     * Captured in onAttach and used to load the replacement icon for a dismissed note.
     */
    private lateinit var mContext: Context
    private lateinit var note: Note

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any view is built; onViewCreated and all click handlers rely on it being
        // set.
        note = AppHelper.getNote(arguments)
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
        val view = inflater.inflate(R.layout.note_options_dialog, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val row2 = view.findViewById<LinearLayout>(R.id.delete_note_button) ?: missingView(R.id.delete_note_button)
        val row1Icon = view.findViewById<ImageView>(R.id.dismissed_image_view) ?: missingView(R.id.dismissed_image_view)
        val row1Subtitle = view.findViewById<TextView>(R.id.dismissed_status_text) ?: missingView(R.id.dismissed_status_text)
        val row3 = view.findViewById<LinearLayout>(R.id.edit_note_button) ?: missingView(R.id.edit_note_button)
        val row1 = view.findViewById<LinearLayout>(R.id.update_dismissed_button) ?: missingView(R.id.update_dismissed_button)
        val row4 = view.findViewById<LinearLayout>(R.id.view_category_button) ?: missingView(R.id.view_category_button)
        val row4Subtitle = view.findViewById<TextView>(R.id.view_category_text) ?: missingView(R.id.view_category_text)

        // Arguments are positional, so each found view must be passed in the order
        // InfoRowsBinding's constructor declares.
        binding = InfoRowsBinding(
            view as LinearLayout,
            row2,
            row1Icon,
            row1Subtitle,
            row3,
            row1,
            row4,
            row4Subtitle
        )

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a dismissed note changes the title text and icon; for other notes the layout's own
        // text and icon stay.
        if (note.dismissed) {
            with(binding!!.titleText) {
                text = this@NoteOptionsFragment.getString(R.string.mark_note_undone)
            }
            with(binding!!.icon) {
                setImageDrawable(mContext.getDrawable(R.drawable.label))
            }
        }

        // With an empty category the category row is hidden, so its click handler never runs with
        // an empty category.
        if (note.category == "") {
            binding!!.row4.visibility = View.GONE
        }

        // The subtitle is filled in even when the row is hidden above.
        with(binding!!.subtitleText) {
            text = this@NoteOptionsFragment.getString(
                R.string.view_notes_for_category,
                note.category
            )
        }

        // Throws if there is no target fragment or if the target is of another type. Each click
        // dismisses first and then works through this target, which stays usable after the sheet
        // closes.
        val fragment = targetFragment as NoteFragment

        with(binding!!.row1) {
            setOnClickListener {
                dismiss()
                fragment.showDialog(
                    ConfirmationDialog(
                        fragment.getString(R.string.confirm_note_deletion),
                        DeleteNoteAction(
                            fragment, note.noteId
                        )
                    )
                )
            }
        }

        with(binding!!.row2) {
            setOnClickListener {
                dismiss()
                // The edit fragment receives the note through AppHelper.setNote.
                val d = NoteCreateFragment()
                AppHelper.setNote(d, note)
                fragment.showDialog(d)
            }
        }

        with(binding!!.row4) {
            setOnClickListener {
                dismiss()
                fragment.showNotesForCategory(note.category)
            }
        }

        with(binding!!.row3) {
            setOnClickListener {
                dismiss()
                // The new state is the inverse of the loaded note: a note with dismissed true is
                // updated to false, and the reverse.
                val currentNote = note
                fragment.prepareNoteUpdate()
                val viewModel = fragment.viewModel
                val dismissed = !currentNote.dismissed
                val noteId = currentNote.noteId
                // The update runs in the view model's scope, which lives until the ViewModel is
                // cleared, so it is not tied to this sheet that was already dismissed.
                viewModel.viewModelScope.launch {
                    viewModel.updateDismissed(dismissed, noteId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
