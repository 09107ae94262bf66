/*
 * Stores one grade as an int score plus a non-null note, a verbal flag, two long timestamps, a
 * weighting and two ids, all public final. Equality, hashing and the text form cover all eight
 * fields. Only note is checked at construction; grade and weighting accept any int, zero and
 * negatives included.
 */
package app.school.model;

public final class Grade {
    public final int grade;
    public final String note;
    public final boolean verbal;
    public final long time;
    public final int weighting;
    public final long examTime;
    public final int gradeId;
    public final int courseId;

    /**
     * A null note goes to g_2.a, and then throw null raises NullPointerException if that call
     * returns; nothing is assigned before the check.
     */
    public Grade(int grade, String note, boolean verbal, long time, int weighting, long examTime, int gradeId, int courseId) {
        if (note == null) {
            g.n.c.g_2.a("note");
            throw null;
        }
        this.grade = grade;
        this.note = note;
        this.verbal = verbal;
        this.time = time;
        this.weighting = weighting;
        this.examTime = examTime;
        this.gradeId = gradeId;
        this.courseId = courseId;
    }

    /**
     * True for the same reference. Otherwise obj must be a Grade and grade, note, verbal, time,
     * weighting, examTime, gradeId and courseId must all agree, in that order: note via g_2.a and
     * the rest via ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Grade) {
                Grade otherGrade = (Grade) obj;
                if (this.grade == otherGrade.grade && g.n.c.g_2.a((Object) this.note, (Object) otherGrade.note)) {
                    if ((this.verbal == otherGrade.verbal) && this.time == otherGrade.time) {
                        if (this.weighting == otherGrade.weighting) {
                            if (this.examTime == otherGrade.examTime) {
                                if (this.gradeId == otherGrade.gradeId) {
                                    if (this.courseId == otherGrade.courseId) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes each field's contribution first, then folds them as h * 31 + next in declaration
     * order, matching equals. verbal counts as 1 or 0, and both longs go through Long.hashCode. A
     * grade of 2 starts the chain at 2 * 31 = 62 before the note hash is added.
     */
    @Override
    public int hashCode() {
        int afterGrade = this.grade * 31;
        String noteValue = this.note;
        int afterNote = (afterGrade + (noteValue != null ? noteValue.hashCode() : 0)) * 31;
        boolean verbalValue = this.verbal;
        int verbalHash = verbalValue ? 1 : 0;
        int timeHash = Long.hashCode(this.time);
        int examTimeHash = Long.hashCode(this.examTime);
        int weightingValue = this.weighting;
        int gradeIdValue = this.gradeId;
        int courseIdValue = this.courseId;
        int afterGradeId = (((((((((afterNote + verbalHash) * 31) + timeHash) * 31) + weightingValue) * 31) + examTimeHash) * 31) + gradeIdValue) * 31;
        return afterGradeId + courseIdValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Grade(grade=");
        sb.append(this.grade);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", verbal=");
        sb.append(this.verbal);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", weighting=");
        sb.append(this.weighting);
        sb.append(", examTime=");
        sb.append(this.examTime);
        sb.append(", gradeId=");
        sb.append(this.gradeId);
        sb.append(", courseId=");
        sb.append(this.courseId);
        sb.append(")");
        return sb.toString();
    }
}
