/*
 * Pairs a non-null name with an int scoreProfileId as an immutable value that is compared, hashed
 * and printed by both fields.
 */
package app.school.model;

public final class ScoreProfile {
    public final String name;
    public final int scoreProfileId;

    /**
     * A null name is passed to g_2.a, and then throw null raises NullPointerException if that call
     * returns; the id takes any int.
     */
    public ScoreProfile(String name, int scoreProfileId) {
        if (name == null) {
            g.n.c.g_2.a("name");
            throw null;
        }
        this.name = name;
        this.scoreProfileId = scoreProfileId;
    }

    /**
     * The name, via g_2.a, and the id, via ==, must both agree; the same reference short-circuits
     * to true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScoreProfile) {
                ScoreProfile scoreProfile = (ScoreProfile) obj;
                if (g.n.c.g_2.a((Object) this.name, (Object) scoreProfile.name) && this.scoreProfileId == scoreProfile.scoreProfileId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String nameValue = this.name;
        return ((nameValue != null ? nameValue.hashCode() : 0) * 31) + this.scoreProfileId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ScoreProfile(name=");
        sb.append(this.name);
        sb.append(", scoreProfileId=");
        sb.append(this.scoreProfileId);
        sb.append(")");
        return sb.toString();
    }
}
