package app.ui2;

import ltd.adamcodes.zclass.data.UserRole;

/**
 * Switch lookup table for {@link UserRole}; constants missing at runtime are skipped.
 */
public abstract class RoleSwitchMap {

    /**
     * Indexed by ordinal; parent maps to 1 and student to 2.
     */
    public static final int[] $SwitchMap$ltd$adamcodes$zclass$data$UserRole;

    static {
        // Unlisted roles keep 0, which a switch on this table treats as its default branch.
        int[] map = new int[UserRole.values().length];
        try {
            map[UserRole.parent.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UserRole.student.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ltd$adamcodes$zclass$data$UserRole = map;
    }
}
