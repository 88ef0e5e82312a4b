/*
 * Composable content that draws a school subject's name as plain text. Both kind branches do the
 * same thing, so kind does not change the output.
 */
package app.ui2;

public final class NameLabel implements kotlin.jvm.functions.Function2 {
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the change flags equal 2 and the composer reports it
                // can skip, the group is skipped and Text is not called. Otherwise the name is
                // drawn with every other Text parameter left at its default.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(this.item.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(this.item.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
