/*
 * The same as SampleReader's read but without the k_2 argument.
 */
package app.render2;

import g1.i_2;

public abstract interface SimpleReader {
    public abstract int read(i_2 list, long range, int headers);
}
