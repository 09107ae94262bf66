/*
 * Holds the FinalsFragment an observing step belongs to. It is fixed once at construction and read
 * by subclasses, which supply invoke. The zero passed to Lambda is the arity Function0 requires.
 */
package app.course.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The final score screen's step that starts observing its grades; GradesObserver reaches the
 * screen through it.
 */
public abstract class GradesHost extends Lambda<Unit> implements Function0<Unit> {
    public final FinalsFragment fragment;

    public GradesHost(FinalsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
