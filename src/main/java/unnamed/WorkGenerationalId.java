/*
 * Value key that pairs a work spec id string with a generation number; two keys are equal only
 * when both parts match, and hashCode combines the same two parts.
 */
package unnamed;

public final class WorkGenerationalId {
    public final int generation;
    public final String workSpecId;

    public WorkGenerationalId(String str, int i) {
        // Calling getClass() on the id makes a null id fail here at construction, with a
        // NullPointerException.
        str.getClass();
        this.workSpecId = str;
        this.generation = i;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof WorkGenerationalId) && EqualityUtil.areEqual(this.workSpecId, ((WorkGenerationalId) obj).workSpecId) && this.generation == ((WorkGenerationalId) obj).generation;
        }
        return true;
    }

    public final int hashCode() {
        return (this.workSpecId.hashCode() * 31) + Integer.hashCode(this.generation);
    }

    public final String toString() {
        return new StringBuilder("WorkGenerationalId(workSpecId=").append(this.workSpecId).append(", generation=").append(this.generation).append(')').toString();
    }
}
