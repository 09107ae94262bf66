/*
 * Small static helpers that build strings by concatenation, some appending to a caller's
 * StringBuilder and one also writing the result to the debug log.
 */
package app.util.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Appends after a leading space and returns the builder's whole contents, not just the added
     * part; a null adapter or layout manager prints as null.
     */
    public static String appendViewLabel(RecyclerView view, StringBuilder builder) {
        return builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext()).toString();
    }
    public static String concatInt(String string, int integer) {
        return string + integer;
    }
    public static String concatFragment(String string, Fragment fragment, String string1) {
        return string + fragment + string1;
    }
    public static String concat(String string, String string1) {
        return string + string1;
    }
    public static String concatThree(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }
    /**
     * Position and message are joined with no separator between them.
     */
    public static String appendPosition(final XmlPullParser parser, final StringBuilder builder, String message) {
        return builder.append(parser.getPositionDescription()).append(message).toString();
    }
    public static StringBuilder newBuilder(String string) {
        return new StringBuilder().append(string);
    }
    /**
     * Leaves the fragment appended to the caller's builder after logging.
     */
    public static void logFragment(final StringBuilder builder, final Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

}
