/*
 * Builds ordinal lookup tables for switches on TaskStatus, Destination and UserRole in the static
 * initializer. Each table maps an enum ordinal to a case number starting at 1, and any ordinal not
 * written reads 0. The single public field holds the UserRole table.
 */
package app.ui2;

import app.navigation.Destination;
import ltd.adamcodes.zclass.data.UserRole;

public abstract class ViewTypeMapping {
    public static final int[] $SwitchMap$app$ui2$TaskStatus;

    static {
        // Fixed slots 0 to 4 get cases 1 to 5; this needs at least five TaskStatus values, because
        // a shorter array throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // handlers do not catch.
        int[] is = new int[TaskStatus.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TaskStatus t = TaskStatus.Todo;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TaskStatus t = TaskStatus.Todo;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TaskStatus t = TaskStatus.Todo;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TaskStatus t = TaskStatus.Todo;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        // Ordinals 13 and 14 map to cases 1 and 2, which needs at least 15 Destination values.
        int[] is1 = new int[Destination.values().length];
        try {
            is1[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Destination destination = Destination.Home;
            is1[14] = 2;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[UserRole.values().length];
        try {
            // Looked up by each constant's own ordinal: parent maps to 1, teacher to 2 and student
            // to 3, so a switch on teacher takes case 2 and any other role reads 0.
            is2[UserRole.parent.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[UserRole.teacher.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[UserRole.student.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$TaskStatus = is2;
    }
}
