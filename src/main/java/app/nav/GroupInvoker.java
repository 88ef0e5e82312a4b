/*
 * Holds the arguments of one group-drawing call so the call can be replayed later. invoke casts
 * the first argument to a Composer and passes the stored items, nav state, index and callback to
 * ArrowRightIconCache.drawGroup.
 */
package app.nav;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import app.ui.ArrowRightIconCache;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class GroupInvoker implements Function2 {
    public final int mode;
    public final ArrayList items;
    public final NavState navState;
    public final int index;
    public final Function1 callback;
    /**
     * Changed-flag bits captured from the original call. invoke ORs in bit 0 before running them
     * through updateChangedFlags, so a stored 4, for example, is passed on as
     * updateChangedFlags(5).
     */
    private final int changed;

    public GroupInvoker(ArrayList items, NavState navState, int index, Function1 callback, int i, int mode) {
        this.mode = mode;
        this.items = items;
        this.navState = navState;
        this.index = index;
        this.callback = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both modes render the same group.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ArrowRightIconCache.drawGroup(this.items, this.navState, this.index, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                // Returning Unit meets the Function2 contract; the drawing is the side effect of
                // the call.
                return Unit.INSTANCE;
            }
        }
        Composer composer;
        composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        ArrowRightIconCache.drawGroup(this.items, this.navState, this.index, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
