/*
 * Records an average string with a long time and a course id, and compares, hashes and prints
 * instances by those three fields only. The non-final historicalAvgId is not set by the
 * constructor, so it starts at 0. Changing it leaves equals and hashCode unaffected, so two
 * instances that differ only in that id are equal.
 */
package app.school.model;

public final class HistoricalAvg {
    public final String average;
    public final long time;
    public final int courseId;
    public int historicalAvgId;

    /**
     * A null average goes to g_2.a, and then throw null raises NullPointerException if that call
     * returns.
     */
    public HistoricalAvg(String average, long time, int courseId) {
        if (average == null) {
            g.n.c.g_2.a("average");
            throw null;
        }
        this.average = average;
        this.time = time;
        this.courseId = courseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HistoricalAvg) {
                HistoricalAvg historicalAvg = (HistoricalAvg) obj;
                if (g.n.c.g_2.a((Object) this.average, (Object) historicalAvg.average)) {
                    if (this.time == historicalAvg.time) {
                        if (this.courseId == historicalAvg.courseId) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Takes the average hash, then time via Long.hashCode, then courseId, multiplying the running
     * value by 31 before each addition.
     */
    @Override
    public int hashCode() {
        String averageValue = this.average;
        return ((((averageValue != null ? averageValue.hashCode() : 0) * 31) + Long.hashCode(this.time)) * 31) + this.courseId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HistoricalAvg(average=");
        sb.append(this.average);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", courseId=");
        sb.append(this.courseId);
        sb.append(")");
        return sb.toString();
    }
}
