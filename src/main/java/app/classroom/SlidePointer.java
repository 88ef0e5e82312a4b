/*
 * Immutable pointer position on a numbered slide page, with value equality over page, x and y. The
 * floats are compared with Float.compare, which matches Float.hashCode.
 */
package app.classroom;

public final class SlidePointer {
    public final int page;
    public final float x;
    public final float y;

    /**
     * Takes the arguments as x, y, page, unlike the fields and toString, which put page first.
     */
    public SlidePointer(float x, float y, int page) {
        this.page = page;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlidePointer)) {
            return false;
        }
        SlidePointer other = (SlidePointer) obj;
        if (this.page != other.page) {
            return false;
        }
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        return Float.compare(this.y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        // The hash is (page * 31 + hash(x)) * 31 + hash(y). For page 2, x 0f and y 0f this gives
        // 62, then 62 * 31 = 1922, plus 0, so 1922.
        int i = Integer.hashCode(this.page) * 31;
        int combined = (i + Float.hashCode(this.x)) * 31;
        return Float.hashCode(this.y) + combined;
    }

    @Override
    public String toString() {
        return "SlidePointer(page=" + this.page + ", x=" + this.x + ", y=" + this.y + ")";
    }
}
