/*
 * Recomposition entry point for the toolButton composable. It holds every argument of one
 * toolButton call and, when invoked with a Composer, calls AnnotationEditorKt.toolButton again
 * with those same values. The second invoke argument is ignored; the change flags come from the
 * captured fields instead.
 */
package app.classroom;

public final class ComposableInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final boolean $selected;
    public final String $description;
    public final androidx.compose.ui.Modifier $modifier;
    public final boolean $enabled;
    public final float $size;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public ComposableInvoker(androidx.compose.ui.graphics.vector.ImageVector icon, boolean selected, String description, androidx.compose.ui.Modifier modifier, boolean enabled, float size, kotlin.jvm.functions.Function0 onClick, int changed, int defaults) {
        this.$icon = icon;
        this.$selected = selected;
        this.$description = description;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$size = size;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        // Sets the lowest bit of the captured $$changed flags and runs them through
        // updateChangedFlags before the call; $$default is forwarded unchanged.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        AnnotationEditorKt.toolButton(this.$icon, this.$selected, this.$description, this.$modifier, this.$enabled, this.$size, this.$onClick, currentComposer, updatedFlags, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
