/*
 * Holds six numeric values (hand-raise and speaking counts, a time and three ids) as public final
 * fields with value equality. With no reference fields the constructor performs no checks, so
 * negative counts or zero ids are stored as given.
 */
package app.school.model;

public final class Participation {
    public final int timesHandRaised;
    public final int timesSpoken;
    public final long time;
    public final int participationId;
    public final int courseId;
    public final int dayId;

    public Participation(int timesHandRaised, int timesSpoken, long time, int participationId, int courseId, int dayId) {
        this.timesHandRaised = timesHandRaised;
        this.timesSpoken = timesSpoken;
        this.time = time;
        this.participationId = participationId;
        this.courseId = courseId;
        this.dayId = dayId;
    }

    /**
     * After the same-reference shortcut, compares the six primitives with == in declaration order;
     * null or any other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Participation) {
                Participation participation = (Participation) obj;
                if (this.timesHandRaised == participation.timesHandRaised) {
                    if (this.timesSpoken == participation.timesSpoken) {
                        if (this.time == participation.time) {
                            if (this.participationId == participation.participationId) {
                                if (this.courseId == participation.courseId) {
                                    if (this.dayId == participation.dayId) {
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
     * Evaluates the six fields in base 31, Horner style, with time first folded by Long.hashCode.
     * timesHandRaised 1 with all else 0 gives 31 to the fifth power, 28629151, and larger counts
     * can overflow and wrap.
     */
    @Override
    public int hashCode() {
        return (((((((((this.timesHandRaised * 31) + this.timesSpoken) * 31) + Long.hashCode(this.time)) * 31) + this.participationId) * 31) + this.courseId) * 31) + this.dayId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Participation(timesHandRaised=");
        sb.append(this.timesHandRaised);
        sb.append(", timesSpoken=");
        sb.append(this.timesSpoken);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", participationId=");
        sb.append(this.participationId);
        sb.append(", courseId=");
        sb.append(this.courseId);
        sb.append(", dayId=");
        sb.append(this.dayId);
        sb.append(")");
        return sb.toString();
    }
}
