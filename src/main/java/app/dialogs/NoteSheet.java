/*
 * Shows one Note in a bottom sheet. onCreate reads the note from the fragment arguments, and
 * onCreateView builds a two-text binding from the inflated layout. onViewCreated then fills that
 * binding with the formatted time and the note content. The context saved in onAttach is used for
 * time formatting, and the binding lives only until onDestroyView clears it.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denizd.qwark.R;

import app.ui.binding.TwoTextBinding;
import app.school.model.Note;
import app.util.AppHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class NoteSheet extends BottomSheetDialogFragment {
    public Context mContext;
    public TwoTextBinding mB;
    public Note note;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        note = AppHelper.INSTANCE.getNote(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mB = null;
    }

    public final TwoTextBinding getBinding() {
        if (mB != null) return mB;
        throw new NullPointerException();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_bottom_sheet, container, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.note;
        TextView noteView = view.findViewById(R.id.note);
        // Each lookup runs only if the previous view was found, so missingId names the first
        // absent view.
        if (noteView != null) {
            missingId = R.id.title;
            TextView titleView = view.findViewById(R.id.title);
            if (titleView != null) {
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                mB = new TwoTextBinding((LinearLayout) view, noteView, titleView);
                return this.getBinding().root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        TextView title = getBinding().subtitleText;
        // Reads note from onCreate, so this relies on the arguments having held a note.
        title.setText(AppHelper.INSTANCE.formatTime(mContext, note.time));

        // When dismissed, the note_dismissed string is the format pattern and the content fills
        // its placeholder. Otherwise "%s" passes the content through unchanged, so content "Buy
        // milk" shows as "Buy milk", and a % inside the content is never read as a format code.
        String text = note.dismissed
                ? getString(R.string.note_dismissed)
                : "%s";

        TextView content = getBinding().titleText;
        content.setText(String.format(text, note.content));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
