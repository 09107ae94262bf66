/*
 * Holds a note's content, a dismissed flag, a time, a category and an id as public final fields,
 * with content and category required to be non-null. equals, hashCode and toString all cover the
 * five fields in declaration order. A dismissed note and an undismissed note with otherwise
 * identical values are therefore unequal.
 */
package app.school.model;

public final class Note {
    public final String content;
    public final boolean dismissed;
    public final long time;
    public final String category;
    public final int noteId;

    /**
     * Content is checked before category, so when both are null only content reaches g_2.a before
     * throw null raises NullPointerException, if that call returns.
     */
    public Note(String content, boolean dismissed, long time, String category, int noteId) {
        if (content == null) {
            g.n.c.g_2.a("content");
            throw null;
        }
        if (category == null) {
            g.n.c.g_2.a("category");
            throw null;
        }
        this.content = content;
        this.dismissed = dismissed;
        this.time = time;
        this.category = category;
        this.noteId = noteId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Note) {
                Note note = (Note) obj;
                if (g.n.c.g_2.a((Object) this.content, (Object) note.content)) {
                    if (this.dismissed == note.dismissed) {
                        if ((this.time == note.time) && g.n.c.g_2.a((Object) this.category, (Object) note.category)) {
                            if (this.noteId == note.noteId) {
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
     * Chains h * 31 + next over content, dismissed (as 1 or 0), time (through Long.hashCode),
     * category and noteId. Flipping dismissed alone shifts the result by 31 * 31 * 31 = 29791,
     * with int wrap-around.
     */
    @Override
    public int hashCode() {
        String contentValue = this.content;
        int categoryHash = 0;
        int afterContent = (contentValue != null ? contentValue.hashCode() : 0) * 31;
        boolean dismissedValue = this.dismissed;
        int afterTime = (((afterContent + (dismissedValue ? 1 : 0)) * 31) + Long.hashCode(this.time)) * 31;
        String categoryValue = this.category;
        if (categoryValue != null) {
            categoryHash = categoryValue.hashCode();
        }
        return ((afterTime + categoryHash) * 31) + this.noteId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Note(content=");
        sb.append(this.content);
        sb.append(", dismissed=");
        sb.append(this.dismissed);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", noteId=");
        sb.append(this.noteId);
        sb.append(")");
        return sb.toString();
    }
}
