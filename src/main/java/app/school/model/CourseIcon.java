/*
 * Pairs a non-null string key with an int value as an immutable value object whose equals,
 * hashCode and toString cover both fields.
 */
package app.school.model;

public final class CourseIcon {
    public final String key;
    public final int value;

    /**
     * A null key is passed to g_2.a, and then throw null raises NullPointerException if that call
     * returns; value may be any int.
     */
    public CourseIcon(String key, int value) {
        if (key == null) {
            g.n.c.g_2.a("key");
            throw null;
        }
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CourseIcon) {
                CourseIcon courseIcon = (CourseIcon) obj;
                if (g.n.c.g_2.a((Object) this.key, (Object) courseIcon.key)) {
                    if (this.value == courseIcon.value) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Key hash times 31 plus value: key "a" (hash 97) with value 2 gives 97 * 31 + 2 = 3009.
     */
    @Override
    public int hashCode() {
        String keyValue = this.key;
        return ((keyValue != null ? keyValue.hashCode() : 0) * 31) + this.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CourseIcon(key=");
        sb.append(this.key);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
