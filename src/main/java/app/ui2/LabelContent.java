/*
 * Composable content that shows the label of one academic year as text. All three variant branches
 * do the same thing: unless Compose may skip this group, they pass the label to Text with the
 * remaining arguments given as nulls, zeros and false, then return Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.AcademicYear;
import app.material.TextKt;
import androidx.compose.runtime.Composer;

public final class LabelContent implements Function2 {
    /**
     * Chooses the branch in invoke; 0, 1 and every other value give the same output.
     */
    public final int variant;

    public final AcademicYear academicYear;

    public LabelContent(AcademicYear year, int i) {
        this.variant = i;
        this.academicYear = year;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The body runs unless the low two bits of the flags equal 2 and the composer is
                // skipping. Flags 2 with skipping true jump to the group end, while flags 3, or
                // flags 2 while not skipping, draw the text.
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    String label = this.academicYear.getLabel();
                    TextKt.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    TextKt.Text(this.academicYear.getLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
            default:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    TextKt.Text(this.academicYear.getLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                    return unit;
                }
                composer3.skipToGroupEnd();
                return unit;
        }
    }
}
