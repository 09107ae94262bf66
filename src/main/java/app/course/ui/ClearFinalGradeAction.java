/*
 * Clears one final grade on the final score screen. It builds a replacement that keeps the grade's
 * identifying and descriptive fields and passes it to FinalsFragment's view model through update.
 */
package app.course.ui;

import app.school.model.FinalGrade;

/**
 * User action: A copy of the given [grade] with an empty score and a position of "-1"
 * is handed to the view model.
 */
public final class ClearFinalGradeAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final FinalsFragment fragment;
    public final FinalGrade grade;

    @Override
    public kotlin.Unit invoke() {
        // Only type, note and both ids come from the given grade; the other fields are fixed to
        // "", "-1" and -1.
        FinalGrade newGrade = new FinalGrade("", "-1", grade.type, grade.note, -1, grade.finalGradeId, grade.scoreProfileId);
        // The given grade object is left unchanged; only the newly built one is passed on.
        FinalsFragment.getViewModel(fragment).update(newGrade);
        return kotlin.Unit.INSTANCE;
    }

    public ClearFinalGradeAction(FinalsFragment fragment, FinalGrade grade) {
        // Arity 0, as Function0 requires.
        super(0);
        this.fragment = fragment;
        this.grade = grade;
    }
}
