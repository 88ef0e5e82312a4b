/*
 * Stores the text, selected flag, colors, visibility, click callback and flag values for
 * AnnouncementScreens.TextButton and makes that call when invoked with a Composer and an int.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.consents.AnnouncementScreens;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final boolean selected;
    public final ThemeColors labelStyle;
    public final boolean visible;
    public final Function0 onClickLabel;
    /**
     * changed and defaults are stored as given and read only when invoke rebuilds the call.
     */
    public final int changed;
    public final int defaults;

    public LabelLambda(String text, boolean selected, ThemeColors labelStyle, boolean visible, Function0 onClickLabel, int changed, int defaults) {
        this.text = text;
        this.selected = selected;
        this.labelStyle = labelStyle;
        this.visible = visible;
        this.onClickLabel = onClickLabel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Unlike the flag-less wrappers, the caller's changed value is kept and OR-ed with 1
        // before updateChangedFlags, while defaults goes through unchanged as the last argument.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String text = this.text;
        ThemeColors labelStyle = this.labelStyle;
        Function0 onClickLabel = this.onClickLabel;
        int defaults = this.defaults;
        AnnouncementScreens.TextButton(text, selected, labelStyle, visible, onClickLabel, composer, updatedChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
