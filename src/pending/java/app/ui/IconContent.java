/*
 * Restart lambda for two composables, chosen by constructor. The ImportResult constructor sets
 * variant 0 and leads to ImportResultRow; the other sets variant 1 and leads to
 * CallScreenComponents.Indicator. The three int fields swap roles between the two, so check each
 * branch before changing a constructor.
 */
package app.ui;

public final class IconContent implements kotlin.jvm.functions.Function2 {
    public final int variant;

    public final int value;

    public final Object target;

    public final int secondValue;

    public final int thirdValue;

    public IconContent(int i, m0.q_2 modifier, int i2, int i3) {
        this.variant = 1;
        this.value = i;
        this.target = modifier;
        this.secondValue = i2;
        this.thirdValue = i3;
    }

    public IconContent(ImportResult importResult, int i, int i2, int i3) {
        this.variant = 0;
        this.target = importResult;
        this.value = i;
        this.secondValue = i2;
        this.thirdValue = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // In variant 0 thirdValue is the flags word; it gets bit 0 set before going
                // through a0.d_2.c0.
                int iC0 = a0.d_2.c0(this.thirdValue | 1);
                app.question.ui.ComposablesKt.ImportResultRow((ImportResult) this.target, this.value, this.secondValue, (a0.p_2) obj, iC0);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // In variant 1 secondValue takes that flags role, and thirdValue is passed last to
                // Indicator unchanged.
                int iC02 = a0.d_2.c0(this.secondValue | 1);
                app.classroom.CallScreenComponents.Indicator(this.value, (m0.q_2) this.target, (a0.p_2) obj, iC02, this.thirdValue);
                return kotlin.Unit.INSTANCE;
        }
    }
}
