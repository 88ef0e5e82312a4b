/*
 * Immutable point of two floats with value equality. equals compares with Float.compare, so NaN
 * equals NaN and 0.0f differs from -0.0f, which keeps it consistent with Float.hashCode.
 */
package app.classroom;

public final class InkPoint {
    public final float x;
    public final float y;

    public InkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InkPoint)) {
            return false;
        }
        InkPoint other = (InkPoint) obj;
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        return Float.compare(this.y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        // Equals 31 * hash(x) + hash(y). For x = 0f and y = 1f this gives 0 * 31 + 1065353216, the
        // bit pattern of 1f.
        return Float.hashCode(this.y) + ((Float.hashCode(this.x) + 0) * 31);
    }

    @Override
    public String toString() {
        return "InkPoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
