/*
 * Holds a day cell's data, its selected and highlighted flags, localized strings and a callback,
 * and when invoked with a Composer renders CalendarKt.DayCell with those values, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ContentBlock implements Function2 {
    public final /* synthetic */ LocaleStrings f$0;
    public final /* synthetic */ DayCellData f$1;
    public final /* synthetic */ Function0 f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ boolean f$4;

    public /* synthetic */ ContentBlock(DayCellData dayCellData, boolean selected, LocaleStrings localeStrings, boolean highlighted, Function0 function0, int flags) {
        this.f$1 = dayCellData;
        this.f$4 = selected;
        this.f$0 = localeStrings;
        this.f$3 = highlighted;
        this.f$2 = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed flags passed on are always derived from the constant 1, whatever the caller
        // supplied.
        CalendarKt.DayCell(this.f$1, this.f$4, this.f$0, this.f$3, this.f$2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
