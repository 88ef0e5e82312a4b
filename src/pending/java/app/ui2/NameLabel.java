package app.ui2;

/**
 * Text label showing the subject's name. Both kinds draw the same text, so kind does not change
 * the output.
 */
public final class NameLabel implements p4.Function2 {
    public final int kind;
    public final ltd.adamcodes.zclass.data.SchoolSubject item;

    public NameLabel(ltd.adamcodes.zclass.data.SchoolSubject schoolSubject, int i) {
        this.kind = i;
        this.item = schoolSubject;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                a0.Composer composer = (a0.Composer) obj;
                // Same check as the other labels: composer.O() runs instead of drawing.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    W.TextKt.b(this.item.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                break;
            default:
                a0.Composer composer2 = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    W.TextKt.b(this.item.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                break;
        }
        return c4.Unit.a;
    }
}
