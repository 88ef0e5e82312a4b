/*
 * Composable labels for numbered questions and options, chosen by kind and localized through
 * LocaleStrings. Kinds 0, 2 and 5 (the default) build the text here from isPersian() and index
 * plus one. Kinds 1 and 4 ask LocaleStrings for the text, and kind 3 shows a fixed hint. Each
 * branch first checks the skip condition and returns Unit either way.
 */
package app.ui2;

public final class OptionLabels implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final app.localization.LocaleStrings state;
    /**
     * Zero-based position; labels show it plus one, so index 0 reads as number 1.
     */
    public final int index;

    /**
     * Argument order is strings, index, kind; kind is stored from the third argument.
     */
    public OptionLabels(app.localization.LocaleStrings localeStrings, int i, int i2) {
        this.kind = i2;
        this.state = localeStrings;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.getSkipping() is true,
                // composer.skipToGroupEnd() runs and no text is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kind 0: the English prefix ends in a space, so index 2 gives "Option 3"; the
                    // text size is set to 14 sp.
                    app.material.TextKt.Text((this.state.isPersian() ? "گزینه " : "Option ") + (this.index + 1), null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
                }
                return obj3;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Kind 1 leaves the wording, numbering included, to optionLabel.
                    app.material.TextKt.Text(this.state.optionLabel(this.index), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return obj3;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Kind 2: prefix and number are joined by a separate space, so index 0 gives
                    // "Question 1".
                    app.material.TextKt.Text((this.state.isPersian() ? "پرسش" : "Question") + " " + (this.index + 1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return obj3;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Kind 3 ignores index and shows a single hint line at 14 sp, chosen only by
                    // isPersian().
                    app.material.TextKt.Text(this.state.isPersian() ? "گزینه\u200cها، هر کدام یک خط" : "One option per line", null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 3072, 0, 131062);
                }
                return obj3;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    String questionLabel = this.state.questionLabel(this.index);
                    androidx.compose.ui.text.font.FontFamily fontFamily = app.theme.AppFonts.INSTANCE.getFamily();
                    // Kind 4 is the only branch that sets a font family, taken from AppFonts, and
                    // it uses 12 sp for the questionLabel text.
                    app.material.TextKt.Text(questionLabel, null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer5, 1575936, 0, 130998);
                }
                return obj3;
            default:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // The default branch gives the same English output as kind 0 (index 4 gives
                    // "Option 5") but has no size override.
                    app.material.TextKt.Text((this.state.isPersian() ? "گزینه" : "Option") + " " + (this.index + 1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return obj3;
        }
    }
}
