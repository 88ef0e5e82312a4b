/*
 * Replays one scroll-drawing call. invoke casts the first argument to a Composer and forwards the
 * stored source, enabled flag, x and y offsets, size, style, theme and flags to
 * ArrowRightIconCache.drawScroll.
 */
package app.nav;

import a0.d_2;

import androidx.compose.runtime.Composer;

import app.ui.ArrowRightIconCache;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import m0.q_2;

import p4.a_2;

public final class ScrollInvoker implements Function2 {
    public final NavSource source;
    public final boolean enabled;
    public final float offsetX;
    public final float offsetY;
    public final int size;
    public final a_2 style;
    public final q_2 theme;
    public final int flags;

    public ScrollInvoker(NavSource source, boolean enabled, float offsetX, float offsetY, int size, a_2 style, q_2 theme, int i, int flags) {
        this.source = source;
        this.enabled = enabled;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.size = size;
        this.style = style;
        this.theme = theme;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // flags goes last, after the composer and the d_2.c0(1) value, to match drawScroll's
        // parameter order. Both are ints, so swapping them would still compile but pass each value
        // in the other's place.
        ArrowRightIconCache.drawScroll(this.source, this.enabled, this.offsetX, this.offsetY, this.size, this.style, this.theme, composer, d_2.c0(1), this.flags);
        return Unit.INSTANCE;
    }
}
