/*
 * Pairs a non-null year string with an int id as an immutable value, compared and hashed by both
 * fields.
 */
package app.school.model;

public final class SchoolYear {
    public final String year;
    public final int yearId;

    /**
     * A null year goes to g_2.a, and then throw null raises NullPointerException if that call
     * returns.
     */
    public SchoolYear(String year, int yearId) {
        if (year == null) {
            g.n.c.g_2.a("year");
            throw null;
        }
        this.year = year;
        this.yearId = yearId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SchoolYear) {
                SchoolYear schoolYear = (SchoolYear) obj;
                if (g.n.c.g_2.a((Object) this.year, (Object) schoolYear.year)) {
                    if (this.yearId == schoolYear.yearId) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Year hash times 31 plus yearId, so two years with the same string but ids 1 and 2 hash one
     * apart.
     */
    @Override
    public int hashCode() {
        String yearValue = this.year;
        return ((yearValue != null ? yearValue.hashCode() : 0) * 31) + this.yearId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SchoolYear(year=");
        sb.append(this.year);
        sb.append(", yearId=");
        sb.append(this.yearId);
        sb.append(")");
        return sb.toString();
    }
}
