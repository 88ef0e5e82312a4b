package app.ui2;

import app.consents.AnnouncementScreens;

/**
 * Kinds 0 and 1 both draw the same InfoRow, and any other kind draws LessonHeader. The first
 * constructor always sets kind 2, while the second takes kind from its last argument.
 */
public final class ReportSender implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object owner;
    public final String schoolId;
    public final long studentId;
    public final String userId;

    public ReportSender(final String schoolId, final String userId, final long studentId, final androidx.compose.ui.Modifier modifier, final int i) {
        this.kind = 2;
        this.schoolId = schoolId;
        this.userId = userId;
        this.studentId = studentId;
        this.owner = modifier;
    }

    public ReportSender(androidx.compose.ui.graphics.vector.ImageVector icon, final String schoolId, final String userId, final long studentId, final int i, final int n) {
        this.kind = n;
        this.owner = icon;
        this.schoolId = schoolId;
        this.userId = userId;
        this.studentId = studentId;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                // owner is cast by kind: z0.f_2 for kinds 0 and 1, m0.q_2 otherwise. A mismatched
                // owner throws ClassCastException.
                AnnouncementScreens.SessionInfoRow((androidx.compose.ui.graphics.vector.ImageVector) owner, schoolId, userId, studentId, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AnnouncementScreens.SessionInfoRow((androidx.compose.ui.graphics.vector.ImageVector) owner, schoolId, userId, studentId, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                AnnouncementScreens.LessonHeader(schoolId, userId, studentId, (androidx.compose.ui.Modifier) owner, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
