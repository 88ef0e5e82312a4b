package app.ui2;

import app.consents.AnnouncementScreens;

/**
 * Kinds 0 and 1 both draw the same InfoRow, and any other kind draws LessonHeader. The first
 * constructor always sets kind 2, while the second takes kind from its last argument.
 */
public final class ReportSender implements p4.e_2 {
    public final int kind;
    public final Object owner;
    public final String schoolId;
    public final long studentId;
    public final String userId;

    public ReportSender(final String schoolId, final String userId, final long studentId, final m0.q_2 modifier, final int i) {
        this.kind = 2;
        this.schoolId = schoolId;
        this.userId = userId;
        this.studentId = studentId;
        this.owner = modifier;
    }

    public ReportSender(z0.f_2 icon, final String schoolId, final String userId, final long studentId, final int i, final int n) {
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
                ActivityScreens.InfoRow((z0.f_2) owner, schoolId, userId, studentId, (a0.p_2) o, a0.d_2.c0(1));
                return c4.F_2.a;
            }
            case 1: {
                ActivityScreens.InfoRow((z0.f_2) owner, schoolId, userId, studentId, (a0.p_2) o, a0.d_2.c0(1));
                return c4.F_2.a;
            }
            default: {
                AnnouncementScreens.LessonHeader(schoolId, userId, studentId, (m0.q_2) owner, (a0.p_2) o, a0.d_2.c0(385));
                return c4.F_2.a;
            }
        }
    }
}
