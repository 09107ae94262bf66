package f.b.k;

import android.database.Cursor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.util.CursorUtil;

import java.util.List;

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
 * Stand-in under the shrunk name that the recovered files call for several library helpers at
 * once: Room's cursor column lookup, lifecycle's viewModelScope, coroutines' launch and Kotlin's
 * listOf. Each member hands on to the real library.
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
}
