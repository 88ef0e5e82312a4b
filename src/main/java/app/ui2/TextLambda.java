/*
 * Calls one of two composables depending on which constructor built the instance. The (String,
 * String, long, Modifier, int) constructor sets kind 0 and calls LabeledValueKt.LabeledValue; the
 * (ImageVector, String, String, long, int) constructor sets kind 1 and calls
 * AnnouncementScreens.SessionInfoRow. Both branches keep the caller's changed value and OR in 1
 * before updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.consents.AnnouncementScreens;
import app.errors.LabeledValueKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class TextLambda implements Function2 {
    public final int kind;

    public final String subtitle;
    public final String heading;
    public final long color;
    // modifier for kind 0, icon for kind 1
    public final Object decoration;
    /**
     * Kept as given by either constructor and used only to rebuild the flags in invoke.
     */
    public final int changed;

    public TextLambda(String subtitle, String heading, long color, Modifier modifier, int changed) {
        this.kind = 0;
        this.subtitle = subtitle;
        this.heading = heading;
        this.color = color;
        this.decoration = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String subtitle = this.subtitle;
                long color = this.color;
                // Only the Modifier constructor sets kind 0, so this cast matches what was stored.
                Modifier modifier = (Modifier) this.decoration;
                LabeledValueKt.LabeledValue(subtitle, heading, color, modifier, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Covers kind 1, the only other value the constructors set.
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ImageVector icon = (ImageVector) this.decoration;
                // The icon comes first here, then subtitle, heading and color, whereas kind 0
                // passes its modifier after the color.
                AnnouncementScreens.SessionInfoRow(icon, this.subtitle, heading, this.color, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public TextLambda(ImageVector icon, String subtitle, String heading, long color, int changed) {
        this.kind = 1;
        this.decoration = icon;
        this.subtitle = subtitle;
        this.heading = heading;
        this.color = color;
        this.changed = changed;
    }
}
