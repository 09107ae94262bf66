/*
 * Holds a final grade record as four non-null strings and three int identifiers, all public final,
 * with value equality across all seven fields. The grade is a String, so no numeric range is
 * enforced on it. hashCode and toString follow the same declaration order as equals.
 */
package app.school.model;

public final class FinalGrade {
    public final String name;
    public final String grade;
    public final String type;
    public final String note;
    public final int courseId;
    public final int finalGradeId;
    public final int scoreProfileId;

    /**
     * Rejects a null name, grade, type or note, tested in that order, so only the earliest null
     * parameter reaches g_2.a before throw null raises NullPointerException, if that call returns.
     * The three ids are stored unchecked, zero and negatives included.
     */
    public FinalGrade(String name, String grade, String type, String note, int courseId, int finalGradeId, int scoreProfileId) {
        if (name == null) {
            g.n.c.g_2.a("name");
            throw null;
        }
        if (grade == null) {
            g.n.c.g_2.a("grade");
            throw null;
        }
        if (type == null) {
            g.n.c.g_2.a("type");
            throw null;
        }
        if (note == null) {
            g.n.c.g_2.a("note");
            throw null;
        }
        this.name = name;
        this.grade = grade;
        this.type = type;
        this.note = note;
        this.courseId = courseId;
        this.finalGradeId = finalGradeId;
        this.scoreProfileId = scoreProfileId;
    }

    /**
     * The same reference is true. Otherwise obj must be a FinalGrade whose four strings pass g_2.a
     * pairwise and whose courseId, finalGradeId and scoreProfileId are equal, tested in that
     * order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FinalGrade) {
                FinalGrade finalGrade = (FinalGrade) obj;
                if (g.n.c.g_2.a((Object) this.name, (Object) finalGrade.name) && g.n.c.g_2.a((Object) this.grade, (Object) finalGrade.grade) && g.n.c.g_2.a((Object) this.type, (Object) finalGrade.type) && g.n.c.g_2.a((Object) this.note, (Object) finalGrade.note)) {
                    if (this.courseId == finalGrade.courseId) {
                        if (this.finalGradeId == finalGrade.finalGradeId) {
                            if (this.scoreProfileId == finalGrade.scoreProfileId) {
                                return true;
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
     * Chains h * 31 + next over name, grade, type, note, courseId, finalGradeId and
     * scoreProfileId, matching equals. If the chain is 0 before courseId, ids 1, 2 and 3 give (1 *
     * 31 + 2) * 31 + 3 = 1026.
     */
    @Override
    public int hashCode() {
        String nameValue = this.name;
        int noteHash = 0;
        int afterName = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String gradeValue = this.grade;
        int afterGrade = (afterName + (gradeValue != null ? gradeValue.hashCode() : 0)) * 31;
        String typeValue = this.type;
        int afterType = (afterGrade + (typeValue != null ? typeValue.hashCode() : 0)) * 31;
        String noteValue = this.note;
        if (noteValue != null) {
            noteHash = noteValue.hashCode();
        }
        return ((((((afterType + noteHash) * 31) + this.courseId) * 31) + this.finalGradeId) * 31) + this.scoreProfileId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FinalGrade(name=");
        sb.append(this.name);
        sb.append(", grade=");
        sb.append(this.grade);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", courseId=");
        sb.append(this.courseId);
        sb.append(", finalGradeId=");
        sb.append(this.finalGradeId);
        sb.append(", scoreProfileId=");
        sb.append(this.scoreProfileId);
        sb.append(")");
        return sb.toString();
    }
}
