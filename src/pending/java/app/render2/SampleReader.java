/*
 * A single-method contract: read takes an i_2, a long, an int and a k_2, and returns an int.
 */
package app.render2;

import g1.i_2;

import g1.k_2;

public abstract interface SampleReader {
    public abstract int read(i_2 list, long range, int headers, k_2 header);
}
