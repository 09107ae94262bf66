/*
 * Holds the eleven course values plus an exam time as public final fields, with null strings
 * refused at construction and value semantics over all twelve fields. equals, hashCode and
 * toString each take the fields in declaration order, examTime last. Two instances that differ
 * only in examTime are therefore unequal. Every field is final and a primitive or a String, so an
 * instance is fixed once built.
 */
package app.school.model;

public final class CourseExam {
    public final String name;
    public final boolean advanced;
    public final String icon;
    public final String colour;
    public final String average;
    public final int oralWeighting;
    public final int gradeCount;
    public final String participation;
    public final long time;
    public final int courseId;
    public final int yearId;
    public final long examTime;

    /**
     * Validates name, icon, colour, average and participation in that order, before any field is
     * set. A null one is passed by name to g_2.a, and then throw null raises NullPointerException
     * if the call returns. There is no mask-based overload here, so participation must always be
     * supplied explicitly.
     */
    public CourseExam(String name, boolean advanced, String icon, String colour, String average, int oralWeighting, int gradeCount, String participation, long time, int courseId, int yearId, long examTime) {
        if (name == null) {
            g.n.c.g_2.a("name");
            throw null;
        }
        if (icon == null) {
            g.n.c.g_2.a("icon");
            throw null;
        }
        if (colour == null) {
            g.n.c.g_2.a("colour");
            throw null;
        }
        if (average == null) {
            g.n.c.g_2.a("average");
            throw null;
        }
        if (participation == null) {
            g.n.c.g_2.a("participation");
            throw null;
        }
        this.name = name;
        this.advanced = advanced;
        this.icon = icon;
        this.colour = colour;
        this.average = average;
        this.oralWeighting = oralWeighting;
        this.gradeCount = gradeCount;
        this.participation = participation;
        this.time = time;
        this.courseId = courseId;
        this.yearId = yearId;
        // examTime is stored as given, with no check against time; either may be zero or negative.
        this.examTime = examTime;
    }

    /**
     * Returns true for the same reference and false for null or a non-CourseExam. Otherwise it is
     * true only when all twelve fields agree, strings via g_2.a and primitives via ==, with
     * examTime as the last test.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CourseExam) {
                CourseExam courseExam = (CourseExam) obj;
                if (g.n.c.g_2.a((Object) this.name, (Object) courseExam.name)) {
                    if ((this.advanced == courseExam.advanced) && g.n.c.g_2.a((Object) this.icon, (Object) courseExam.icon) && g.n.c.g_2.a((Object) this.colour, (Object) courseExam.colour) && g.n.c.g_2.a((Object) this.average, (Object) courseExam.average)) {
                        if (this.oralWeighting == courseExam.oralWeighting) {
                            if ((this.gradeCount == courseExam.gradeCount) && g.n.c.g_2.a((Object) this.participation, (Object) courseExam.participation)) {
                                if (this.time == courseExam.time) {
                                    if (this.courseId == courseExam.courseId) {
                                        if (this.yearId == courseExam.yearId) {
                                            if (this.examTime == courseExam.examTime) {
                                                return true;
                                            }
                                        }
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
     * Uses the chain h * 31 + next over the same twelve fields equals compares, so equal objects
     * share a hash. Booleans add 1 or 0, each long is folded by Long.hashCode (the xor of its high
     * and low halves), and overflow wraps. An examTime of 1L << 32 folds to 1, the same as an
     * examTime of 1, so those two values add identical amounts.
     */
    @Override
    public int hashCode() {
        String nameValue = this.name;
        int participationHash = 0;
        int afterName = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        boolean advancedValue = this.advanced;
        int afterAdvanced = (afterName + (advancedValue ? 1 : 0)) * 31;
        String iconValue = this.icon;
        int afterIcon = (afterAdvanced + (iconValue != null ? iconValue.hashCode() : 0)) * 31;
        String colourValue = this.colour;
        int afterColour = (afterIcon + (colourValue != null ? colourValue.hashCode() : 0)) * 31;
        String averageValue = this.average;
        int afterGradeCount = (((((afterColour + (averageValue != null ? averageValue.hashCode() : 0)) * 31) + this.oralWeighting) * 31) + this.gradeCount) * 31;
        String participationValue = this.participation;
        if (participationValue != null) {
            participationHash = participationValue.hashCode();
        }
        return ((((((((afterGradeCount + participationHash) * 31) + Long.hashCode(this.time)) * 31) + this.courseId) * 31) + this.yearId) * 31) + Long.hashCode(this.examTime);
    }

    /**
     * Prints CourseExam(...) with the fields in declaration order and the strings unquoted.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CourseExam(name=");
        sb.append(this.name);
        sb.append(", advanced=");
        sb.append(this.advanced);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", colour=");
        sb.append(this.colour);
        sb.append(", average=");
        sb.append(this.average);
        sb.append(", oralWeighting=");
        sb.append(this.oralWeighting);
        sb.append(", gradeCount=");
        sb.append(this.gradeCount);
        sb.append(", participation=");
        sb.append(this.participation);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", courseId=");
        sb.append(this.courseId);
        sb.append(", yearId=");
        sb.append(this.yearId);
        sb.append(", examTime=");
        sb.append(this.examTime);
        sb.append(")");
        return sb.toString();
    }
}
