package app.classroom;

/**
 * Calls toolButton again with the arguments it captured, for the composer it is given.
 */
public final class ComposableInvoker implements p4.e_2 {
    public final z0.f_2 $icon;
    public final boolean $selected;
    public final String $description;
    public final m0.q_2 $modifier;
    public final boolean $enabled;
    public final float $size;
    public final p4.a_2 $onClick;
    public final int $$changed;
    public final int $$default;

    public ComposableInvoker(z0.f_2 icon, boolean selected, String description, m0.q_2 modifier, boolean enabled, float size, p4.a_2 onClick, int changed, int defaults) {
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
        a0.p_2 currentComposer = (a0.p_2) composer;
        // The lowest bit of $$changed is forced on, e.g. 6 becomes 7. The changed argument passed
        // to invoke is not used.
        int updatedFlags = a0.d_2.c0(this.$$changed | 1);
        AnnotationEditor.toolButton(this.$icon, this.$selected, this.$description, this.$modifier, this.$enabled, this.$size, this.$onClick, currentComposer, updatedFlags, this.$$default);
        return c4.F_2.a;
    }
}
