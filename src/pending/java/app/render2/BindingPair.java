/*
 * An immutable pair holding one j0_2 on the left and one f0_2 on the right.
 */
package app.render2;

import B4.f0_2;

import y.j0_2;

public final class BindingPair {
    public final j0_2 left;
    public final f0_2 right;

    public BindingPair(j0_2 left, f0_2 right) {
        this.left = left;
        this.right = right;
    }
}
