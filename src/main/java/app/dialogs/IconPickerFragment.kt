/*
 * Shows the icons from AppHelper.icons in a four-column grid, lets the user pick one, and hands
 * the choice back to the target CourseCreateDialog. The key of the chosen icon lives in
 * currentIcon. It starts from the "currentIcon" argument and changes with each tap;
 * iconAdapter.selectedPosition controls which cell is highlighted. Only the confirm button
 * (button2) writes the choice to the dialog, and the view binding exists only between onCreateView
 * and onDestroyView.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.school.model.CourseIcon
import app.ui.adapter.IconAdapter
import app.ui.binding.ListButtonsBinding
import app.util.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IconPickerFragment : BottomSheetDialogFragment(), IconAdapter.IconClickListener {
    // binding
    private var binding: ListButtonsBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    // adapter
    private lateinit var iconAdapter: IconAdapter

    // others
    private lateinit var mContext: Context
    /**
     * An empty string means no icon is preselected.
     */
    private var currentIcon: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing "currentIcon" argument leaves the empty default, so nothing is
            // highlighted.
            currentIcon = it.getString("currentIcon") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view reference so the fragment does not hold on to a destroyed view.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflate the view
        binding = ListButtonsBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set up RV
        val courseFragment = targetFragment as CourseCreateDialog
        val icons = AppHelper.icons
        iconAdapter = IconAdapter(icons, this)
        if (currentIcon != "") {
            // initialize correctly selected item for course create mode
            val iconId = AppHelper.getIconResource(currentIcon)
            // The lookup depends on CourseIcon equality; if no entry matches the key and resource,
            // indexOf returns -1.
            iconAdapter.selectedPosition = icons.indexOf(CourseIcon(currentIcon, iconId))
            iconAdapter.notifyDataSetChanged()
        }
        getBinding.recyclerView.apply {
            // Four columns, so for example the fifth icon starts the second row.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = iconAdapter
        }
        // buttons
        getBinding.button1.setOnClickListener {
            // Cancel closes the sheet and leaves the dialog's icon unchanged.
            dismiss()
        }
        getBinding.button2.setOnClickListener {
            // Copies the current selection into the dialog's preview image and its iconName field.
            courseFragment.binding.imageView.setImageResource(AppHelper.getIconResource(currentIcon))
            courseFragment.iconName = currentIcon
            dismiss()
        }
    }

    override fun onIconClick(key: String, iconValue: Int, position: Int) {
        // Only local state changes here; nothing reaches the dialog until button2 is pressed.
        currentIcon = key
        iconAdapter.selectedPosition = position
        // A full refresh is used so the old cell loses its highlight and the new one gains it.
        iconAdapter.notifyDataSetChanged()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
