/*
 * Stores the twelve constructor values for an ArrowRightIconCache.SlotWithActions call about one
 * question bank item and replays that call when invoked with a composer, returning Unit. The
 * composer is cast to a0.p_2 and inserted before the last two values; the others keep the
 * constructor's order.
 */
package app.ui2;

import app.components.ArrowRightIconCache;
import app.localization.LocaleStrings;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.QuestionBankItem;

public final class ComposeSlotWithActions implements Function2 {
    public final QuestionBankItem item;
    public final int flags;
    public final ThemeColors style;
    public final Function0 action;
    public final Function0 onClick;
    public final Integer selected;
    public final boolean strokeBevel;
    public final Function0 id;
    public final Function1 callback;
    public final int changed;
    public final boolean modifier;
    public final LocaleStrings icon;

    public ComposeSlotWithActions(QuestionBankItem item, boolean modifier, ThemeColors style, LocaleStrings icon, Integer selected, boolean strokeBevel, Function0 id, Function0 action, Function1 callback, Function0 onClick, int changed, int flags) {
        this.item = item;
        this.modifier = modifier;
        this.style = style;
        this.icon = icon;
        this.selected = selected;
        this.strokeBevel = strokeBevel;
        this.id = id;
        this.action = action;
        this.callback = callback;
        this.onClick = onClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a0.p_2 composer2 = (a0.p_2) composer;
        // Uses the stored changed field, not the invoke parameter of the same name, with its
        // lowest bit set by | 1 before a0.d_2.c0, so a stored 8 goes in as 9.
        int changedx = a0.d_2.c0(this.changed | 1);
        ThemeColors style = this.style;
        Function0 onClick = this.onClick;
        int flags = this.flags;
        // id, action and onClick are all Function0 and modifier and strokeBevel are both boolean,
        // so swapping them here still compiles; only their position ties each value to its
        // parameter.
        ArrowRightIconCache.SlotWithActions(item, modifier, style, icon, selected, strokeBevel, id, action, callback, onClick, composer2, changedx, flags);
        return Unit.INSTANCE;
    }
}
