/*
 * Recomposition lambda that shows the class name as text. Both topicId branches do the same work:
 * skip when the composer says nothing changed, otherwise draw the name with default text styling.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.SchoolClass;
import kotlin.jvm.functions.Function2;

public final class TitleComposable implements Function2 {
    public final SchoolClass course;
    public final int topicId;

    public TitleComposable(SchoolClass schoolClass, int i) {
        this.topicId = i;
        this.course = schoolClass;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        switch (this.topicId) {
            case 0: {
                Composer composer = (Composer) param;
                // A value of 2 in the low two bits means no inputs changed, so when the composer
                // is also skipping, drawing is skipped.
                if ((((Number) param2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Mask 131070 has bits 1 to 16 set and bit 0 clear, so only the name is passed
                    // and every other Text parameter uses its default.
                    app.material.TextKt.Text(this.course.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) param;
                if ((((Number) param2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(this.course.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
