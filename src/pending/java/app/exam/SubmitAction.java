/*
 * Two-argument callback with three constructors, each fixing its own kind. Kind 0 forwards a
 * string, flag, strings and a p4.c_2 value to ComposablesKt.d. Kind 1 forwards a WeeklyLesson to
 * AnnouncementScreens.v. Kind 2 forwards a ClassPoll and an AppViewModel to GestureMetrics.o.
 * target and callback are Object fields reused across kinds, and invoke casts them back to what
 * the matching constructor stored.
 */
package app.exam;

import app.consents.AnnouncementScreens;
import app.localization.LocaleStrings;
import app.poll.GestureMetrics;
import app.question.ui.ComposablesKt;
import app.school.AppViewModel;
import c4.F_2;
import ltd.adamcodes.zclass.data.ClassPoll;
import ltd.adamcodes.zclass.data.WeeklyLesson;

public final class SubmitAction implements p4.e_2 {
    public final int kind;
    public final Object target;
    public final Object callback;
    public final LocaleStrings navigator;
    public final boolean flag;
    public final int flags;

    public SubmitAction(String questionId, boolean flag, LocaleStrings localeStrings, p4.c_2 callback, int flags) {
        // Because each constructor sets kind itself, target and callback always match the casts in
        // the branch that will read them.
        this.kind = 0;
        this.target = questionId;
        this.flag = flag;
        this.navigator = localeStrings;
        this.callback = callback;
        this.flags = flags;
    }

    public SubmitAction(WeeklyLesson weeklyLesson, LocaleStrings localeStrings, boolean flag, p4.a_2 function0, int flags) {
        this.kind = 1;
        this.target = weeklyLesson;
        this.navigator = localeStrings;
        this.flag = flag;
        this.callback = function0;
        this.flags = flags;
    }

    public SubmitAction(ClassPoll classPoll, AppViewModel appViewModel, LocaleStrings localeStrings, boolean flag, int flags) {
        this.kind = 2;
        this.target = classPoll;
        // Here callback holds the AppViewModel rather than a function, and the kind 2 branch casts
        // it back to AppViewModel.
        this.callback = appViewModel;
        this.navigator = localeStrings;
        this.flag = flag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                a0.p_2 composer = (a0.p_2) obj;
                ((Integer) obj2).intValue();
                // Every kind passes flags through a0.d_2.c0 with the lowest bit set and casts the
                // first argument to a0.p_2. The second argument's value is ignored.
                int changed = a0.d_2.c0(this.flags | 1);
                ComposablesKt.d((String) this.target, this.flag, this.navigator, (p4.c_2) this.callback, composer, changed);
                return F_2.a;
            case 1:
                a0.p_2 composer2 = (a0.p_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = a0.d_2.c0(this.flags | 1);
                p4.a_2 function0 = (p4.a_2) this.callback;
                AnnouncementScreens.v((WeeklyLesson) this.target, this.navigator, this.flag, function0, composer2, changed2);
                return F_2.a;
            default:
                a0.p_2 composer3 = (a0.p_2) obj;
                ((Integer) obj2).intValue();
                int changed3 = a0.d_2.c0(this.flags | 1);
                GestureMetrics.o((ClassPoll) this.target, (AppViewModel) this.callback, this.navigator, this.flag, composer3, changed3);
                return F_2.a;
        }
    }
}
