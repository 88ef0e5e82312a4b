/*
 * Implements x0_2 by forwarding each of its four methods, with unchanged arguments and result, to
 * the object read from lazyDelegate.
 */
package app.render2;

import a0.P_2;

import a0.d0_2;

import a0.d_2;

import D.x0_2;

import g1.b_2;

import g1.k_2;

// Forwards every call to the delegate currently held in state.
public final class LazyDelegate implements x0_2 {
    public final d0_2 lazyDelegate;

    public LazyDelegate(x0_2 delegate) {
        // The constructor's delegate is wrapped once through d_2.Q with P_2.k. Later calls read
        // getValue() each time rather than holding on to the original argument.
        this.lazyDelegate = d_2.Q(delegate, P_2.k);
    }

    @Override
    public final int a(b_2 cursor) {
        return ((x0_2) this.lazyDelegate.getValue()).a(cursor);
    }

    @Override
    public final int b(b_2 cursor, k_2 direction) {
        return ((x0_2) this.lazyDelegate.getValue()).b(cursor, direction);
    }

    @Override
    public final int c(b_2 cursor, k_2 direction) {
        return ((x0_2) this.lazyDelegate.getValue()).c(cursor, direction);
    }

    @Override
    public final int d(b_2 cursor) {
        return ((x0_2) this.lazyDelegate.getValue()).d(cursor);
    }
}
