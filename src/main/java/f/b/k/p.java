package f.b.k;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.util.CursorUtil;

import com.denizd.qwark.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.school.model.CourseExam;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The short name that the app's files call for several helpers at once: the app's grade
 * texts and the courses screen's subtitle (written here), and hand-offs to Room's cursor column
 * lookup, lifecycle's viewModelScope, coroutines' launch and Kotlin's listOf.
 */
public final class p {
    private p() {
    }

    /** The index of the named column; throws when the cursor has none (Room's CursorUtil). */
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** The view model's coroutine scope (lifecycle's viewModelScope). */
    public static CoroutineScope a(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /**
     * Launches the block in the scope (coroutines' launch); bit 1 of mask takes the empty
     * context, bit 2 the default start.
     */
    public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ?> block,
            int mask, Object marker) {
        return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /** A list of one element (Kotlin's listOf). */
    public static <T> List<T> e(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * The text of an average for the grade type: grade type 0 keeps the given number of decimal
     * places, the others round to whole points. A single grade (single true) is shown as given.
     * Text that is not a number throws NumberFormatException.
     */
    public static String a(String text, Integer gradeType, boolean single, int decimals) {
        if (single) {
            return text;
        }
        int places = gradeType != null && gradeType == 0 ? decimals : 0;
        return new BigDecimal(text).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }

    /** The text of a single grade for the grade type. */
    public static String a(String text, Integer gradeType, boolean single) {
        return a(text, gradeType, single, 2);
    }

    /**
     * The courses screen's subtitle: the school year and, with showAverage, the mean of the
     * averages of the courses that have grades.
     */
    public static String a(List<CourseExam> courses, Context context, int gradeType,
            String schoolYear, boolean showAverage) {
        BigDecimal sum = BigDecimal.ZERO;
        int graded = 0;
        for (CourseExam course : courses) {
            if (course.gradeCount > 0) {
                sum = sum.add(new BigDecimal(course.average));
                graded++;
            }
        }
        if (!showAverage || graded == 0) {
            return schoolYear;
        }
        String average = sum.divide(BigDecimal.valueOf(graded), 2, RoundingMode.HALF_UP).toPlainString();
        return context.getString(R.string.school_year_average, schoolYear, a(average, gradeType, false, 2));
    }
}
