/*
 * Replays ClassroomScreens.SessionPanel with the stored path, callback, title, modifier, corner
 * radius and text whenever Compose asks this lambda to run again. Three int fields carry bit masks
 * for that call, each routed to a different argument.
 */
package app.classroom;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ClassroomScreens.SessionPanel
public final class ShowDialogAction implements Function2 {
    public final String profilePath;
    public final p4.c_2 onDoorOpen;
    public final String title;
    public final m0.q_2 modifier;
    public final int cornerRadius;
    public final r0.o displayText;
    public final int $changed$iv;
    public final int $changed$iv$iv;
    public final int $default;

    public ShowDialogAction(String profilePath,
                            p4.c_2 onDoorOpen,
                            String title,
                            m0.q_2 modifier,
                            int cornerRadius,
                            r0.o displayText,
                            int $changed$iv,
                            int $changed$iv$iv,
                            int $default) {
        this.profilePath = profilePath;
        this.onDoorOpen = onDoorOpen;
        this.title = title;
        this.modifier = modifier;
        this.cornerRadius = cornerRadius;
        this.displayText = displayText;
        this.$changed$iv = $changed$iv;
        this.$changed$iv$iv = $changed$iv$iv;
        this.$default = $default;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // The stored $changed$iv$iv has its lowest bit set by OR with 1 before going through
        // a0.d_2.c0; for example, 4 becomes 5 and 5 stays 5.
        int flags = a0.d_2.c0(this.$changed$iv$iv | 1);
        // $changed$iv is passed unchanged in the seventh position, and $default comes last, after
        // the composer and the computed flags.
        app.classroom.ClassroomScreens.SessionPanel(this.profilePath, this.onDoorOpen, this.title, this.modifier, this.cornerRadius, this.displayText, this.$changed$iv, composer, flags, this.$default);
        return Unit.INSTANCE;
    }
}
