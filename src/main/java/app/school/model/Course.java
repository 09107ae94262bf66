/*
 * Holds eleven public final values for a course and gives them value semantics: equals and
 * hashCode cover every field, and toString lists them in declaration order. The five strings are
 * refused when null at construction. Every field is final and either a primitive or a String, so
 * an instance never changes after it is built and can serve as a map key or set member. A second
 * constructor swaps in a fixed participation placeholder when a mask bit is set.
 */
package app.school.model;

public final class Course {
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

    /**
     * Checks the five strings in declaration order before any field is assigned. A null one is
     * passed by its parameter name to g_2.a, and the branch then ends in throw null, which raises
     * NullPointerException if that call returns, so no instance with a null string is built.
     * Numeric parameters accept any value, zero and negatives included.
     */
    public Course(String name, boolean advanced, String icon, String colour, String average, int oralWeighting, int gradeCount, String participation, long time, int courseId, int yearId) {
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
    }

    // Default-argument form: bit 0x80 of defaultMask substitutes the "--|--" placeholder for participation.
    public Course(String name, boolean advanced, String icon, String colour, String average, int oralWeighting, int gradeCount, String participation, long time, int courseId, int yearId, int defaultMask) {
        // Only bit 0x80 is tested. A mask of 0x80 or 0xFF replaces the participation argument,
        // even a null one, so the main constructor's null check passes; a mask of 0x7F keeps
        // participation as given.
        this(name, advanced, icon, colour, average, oralWeighting, gradeCount, (defaultMask & 0x80) != 0 ? "--|--" : participation, time, courseId, yearId);
    }

    /**
     * The same reference returns true at once. Otherwise obj must be a Course (null fails the
     * instanceof test) and all eleven fields must agree: strings through g_2.a and primitives with
     * ==. The first mismatch drops through to false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Course) {
                Course course = (Course) obj;
                if (g.n.c.g_2.a((Object) this.name, (Object) course.name)) {
                    if ((this.advanced == course.advanced) && g.n.c.g_2.a((Object) this.icon, (Object) course.icon) && g.n.c.g_2.a((Object) this.colour, (Object) course.colour) && g.n.c.g_2.a((Object) this.average, (Object) course.average)) {
                        if (this.oralWeighting == course.oralWeighting) {
                            if ((this.gradeCount == course.gradeCount) && g.n.c.g_2.a((Object) this.participation, (Object) course.participation)) {
                                if (this.time == course.time) {
                                    if (this.courseId == course.courseId) {
                                        if (this.yearId == course.yearId) {
                                            return true;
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
     * Folds the fields in declaration order as h * 31 + next, over the same fields equals
     * compares, so equal courses hash alike. The boolean adds 1 or 0, the long goes through
     * Long.hashCode, and int overflow wraps. A name hashing to 97 with advanced true gives (97 *
     * 31 + 1) * 31 = 93248 before icon is added.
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
        return ((((((afterGradeCount + participationHash) * 31) + Long.hashCode(this.time)) * 31) + this.courseId) * 31) + this.yearId;
    }

    /**
     * Strings are appended without quotes or escaping, so a comma inside a value makes the text
     * ambiguous.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Course(name=");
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
        sb.append(")");
        return sb.toString();
    }
}
