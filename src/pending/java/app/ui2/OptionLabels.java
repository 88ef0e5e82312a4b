package app.ui2;

/**
 * Builds one text label for a list or form row. kind picks the label, and index is zero-based
 * wherever it is shown as a number.
 */
public final class OptionLabels implements p4.Function2 {
    public final int kind;
    public final app.localization.LocaleStrings state;
    public final int index;

    public OptionLabels(app.localization.LocaleStrings localeStrings, int i, int i2) {
        this.kind = i2;
        this.state = localeStrings;
        this.index = i;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns this same Unit value, whichever label is drawn.
        Object obj3 = c4.Unit.a;
        switch (this.kind) {
            case 0:
                a0.Composer composer = (a0.Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.B() is true,
                // composer.O() runs and no text is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Shows index + 1, so index 0 reads as option 1. The Persian prefix is used
                    // when isPersian() is true, the English one otherwise.
                    W.TextKt.b(c.StringConcat.k(this.index + 1, this.state.isPersian() ? "گزینه " : "Option "), null, 0L, f2.ArrowRightIconCache.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
                }
                return obj3;
            case 1:
                a0.Composer composer2 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    // Here index goes to optionLabel unchanged, with no +1 shift.
                    W.TextKt.b(this.state.optionLabel(this.index), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return obj3;
            case 2:
                a0.Composer composer3 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    W.TextKt.b((this.state.isPersian() ? "پرسش" : "Question") + " " + (this.index + 1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return obj3;
            case 3:
                a0.Composer composer4 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    W.TextKt.b((this.state.isPersian() ? "گزینه\u200cها، هر کدام یک خط" : "One option per line") + " " + (this.index + 1), null, 0L, f2.ArrowRightIconCache.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 3072, 0, 131062);
                }
                return obj3;
            case 4:
                a0.Composer composer5 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    // questionLabel also takes the raw zero-based index.
                    String questionLabel = this.state.questionLabel(this.index);
                    Z0.FontFamily fontFamily = Z4.AppFonts.a;
                    W.TextKt.b(questionLabel, null, 0L, f2.ArrowRightIconCache.S(12), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer5, 1575936, 0, 130998);
                }
                return obj3;
            // Any kind other than 0 to 4 lands here.
            default:
                a0.Composer composer6 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.O();
                } else {
                    W.TextKt.b((this.state.isPersian() ? "گزینه" : "Option") + " " + (this.index + 1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return obj3;
        }
    }
}
