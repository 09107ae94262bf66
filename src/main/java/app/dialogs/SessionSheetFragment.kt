/*
 * Counts hand raises and spoken contributions during one class session in a bottom sheet. On
 * finish it hands both counts, the session start time and the course ID to the view model as a
 * CreateParticipationAction. The two counters are fields: a tap adds one, a long press takes one
 * away but never goes below zero, and each button's text shows its count. Cancel and finish act
 * only on a long press; a tap just shows a hint. The sheet must be a child of
 * ParticipationCourseFragment, which supplies the view model and course ID.
 */
package app.dialogs

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.denizd.qwark.R
import app.ui.binding.ButtonBarBinding
import app.course.ui.ParticipationCourseFragment
import app.viewmodel.CreateParticipationAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlin.random.Random

class SessionSheetFragment : BottomSheetDialogFragment() {
    private var binding: ButtonBarBinding? = null
    private lateinit var mContext: Context
    private lateinit var participationFragment: ParticipationCourseFragment
    /**
     * Both counters start at zero and live only in this instance, so they are lost if the fragment
     * is recreated.
     */
    private var handRaisedCount = 0
    private var spokenCount = 0
    /**
     * Taken when the fragment instance is created, not when the sheet is shown, and sent as the
     * session start on finish.
     */
    private val startTime: Long = System.currentTimeMillis()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.class_session_sheet, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonLayout = view.findViewById<LinearLayout>(R.id.button_layout) ?: missingView(R.id.button_layout)
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancel_button) ?: missingView(R.id.cancel_button)
        val finishButton = view.findViewById<MaterialButton>(R.id.finish_button) ?: missingView(R.id.finish_button)
        val handRaisedButton = view.findViewById<MaterialButton>(R.id.hand_raised_button) ?: missingView(R.id.hand_raised_button)
        val spokenButton = view.findViewById<MaterialButton>(R.id.spoken_button) ?: missingView(R.id.spoken_button)
        val title = view.findViewById<TextView>(R.id.title) ?: missingView(R.id.title)

        binding = ButtonBarBinding(
            view as LinearLayout,
            buttonLayout,
            cancelButton,
            finishButton,
            handRaisedButton,
            spokenButton,
            title
        )

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses parentFragment, so the sheet must be shown through ParticipationCourseFragment's
        // child fragment manager; otherwise the cast throws.
        val fragment = parentFragment as ParticipationCourseFragment
        participationFragment = fragment

        with(binding!!.handRaisedButton) {
            val dr = context.getDrawable(R.drawable.hand)
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // fixed here to 256 by 256 pixels.
            dr?.setBounds(Rect(0, 0, 256, 256))
            dr?.setTint(mContext.getColor(R.color.colorAccent))
            setCompoundDrawables(dr, null, null, null)
            text = handRaisedCount.toString()

            setOnClickListener {
                handRaisedCount++
                text = handRaisedCount.toString()
            }

            setOnLongClickListener {
                // From 1 a long press goes to 0. At 0 the count stays, and Random.nextInt(25),
                // which returns 0 to 24, matches in 1 of 25 presses and shows a toast.
                if (handRaisedCount > 0) {
                    handRaisedCount--
                    text = handRaisedCount.toString()
                } else if (Random.nextInt(25) == 20) {
                    showToast(R.string.self_esteem)
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // and add one back.
                true
            }
        }

        with(binding!!.spokenButton) {
            val dr = context.getDrawable(R.drawable.speech)
            dr?.setBounds(Rect(0, 0, 256, 256))
            dr?.setTint(mContext.getColor(R.color.colorAccent))
            setCompoundDrawables(dr, null, null, null)
            text = spokenCount.toString()

            setOnClickListener {
                spokenCount++
                text = spokenCount.toString()
            }

            setOnLongClickListener {
                if (spokenCount > 0) {
                    spokenCount--
                    text = spokenCount.toString()
                } else if (Random.nextInt(25) == 20) {
                    showToast(R.string.self_esteem)
                }
                true
            }
        }

        with(binding!!.cancelButton) {
            setOnClickListener {
                showToast(R.string.long_press_to_cancel)
            }

            setOnLongClickListener {
                // Cancelling discards both counts; nothing is sent to the view model.
                dismiss()
                true
            }
        }

        with(binding!!.finishButton) {
            setOnClickListener {
                showToast(R.string.long_press_to_finish)
            }

            setOnLongClickListener {
                // The view model is reached through the parent's participationFragment property;
                // the courseId also comes from the parent.
                val viewModel = participationFragment.participationFragment.viewModel
                viewModel.execute(
                    CreateParticipationAction(
                        viewModel,
                        handRaisedCount,
                        spokenCount,
                        startTime,
                        participationFragment.courseId
                    )
                )
                dismiss()
                true
            }
        }
    }

    private fun showToast(messageId: Int) {
        // requireActivity throws if the sheet is no longer attached to an activity.
        Toast.makeText(mContext, requireActivity().getString(messageId), Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
