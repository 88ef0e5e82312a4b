package app.ui2;

import a0.d_2;
import a0.p_2;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import c4.F_2;
import p4.a_2;
import p4.e_2;

/**
 * classId 0 opens EventEditorDialog, and every other value opens ActivityForm.
 */
public final /* synthetic */ class ScreenContent implements e_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainViewModel f$0;
    public final /* synthetic */ LocaleStrings f$1;
    public final /* synthetic */ a_2 f$2;
    public final /* synthetic */ String f$3;

    /**
     * Parameter order differs from field order: str is stored in f$3 and function0 in f$2.
     */
    public /* synthetic */ ScreenContent(MainViewModel mainViewModel, LocaleStrings localeStrings, String str, a_2 function0, int flags, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mainViewModel;
        this.f$1 = localeStrings;
        this.f$2 = function0;
        this.f$3 = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj2).getClass();
                // The composer goes fourth and str fifth, not in constructor order. The two
                // callees get different values from d_2.c0: 3073 here and 1 below.
                CalendarKt.EventEditorDialog(d_2.c0(3073), this.f$0, this.f$1, (p_2) obj, this.f$3, this.f$2);
                return F_2.a;
            default:
                ((Integer) obj2).getClass();
                ActivityScreens.ActivityForm(d_2.c0(1), this.f$0, this.f$1, (p_2) obj, this.f$3, this.f$2);
                return F_2.a;
        }
    }
}
