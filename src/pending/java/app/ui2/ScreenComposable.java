package app.ui2;

import app.content.ViewActionLambda;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.School;

/**
 * A composable body chosen by kind: 0 to 2 pass a remembered action plus content to W.C0_2, and
 * any other kind shows the school name as text.
 */
public final class ScreenComposable implements Function2 {

    public final int kind;
    public final MainViewModel repository;
    public final LocaleStrings callbacks;

    public ScreenComposable(MainViewModel repository, LocaleStrings callbacks, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object in, Object in_2) {
        switch (this.kind) {
            case 0:
                a0.p_2 composer = (a0.p_2) in;
                // Rendering is skipped only when the low two bits of the second argument are 2 and
                // composer.B() is true; then composer.O() runs instead.
                if ((((Number) in_2).intValue() & 3) != 2 || !composer.B()) {
                    // Each U call here is matched by p(false) on the same path before the content
                    // call.
                    composer.U(-405065336);
                    MainViewModel viewModel = this.repository;
                    boolean composerRef = composer.h(viewModel);
                    Object object = composer.K();
                    // The action is built once and stored with e0; it is rebuilt only when
                    // composer.h reports viewModel changed or K() returns a0.l_2.a.
                    if (composerRef || object == a0.l_2.a) {
                        object = new ViewActionLambda(0, viewModel,
                                MainViewModel.class, "clearOneTimeCredentials",
                                "clearOneTimeCredentials()V", 0, 12);
                        composer.e0(object);
                    }
                    w4.f_2 ref = (w4.f_2) object;
                    composer.p(false);
                    W.C0_2.b((Function0) ref, null, false, null, null, null, null, null,
                            i0.f_2.b(-929094926, new ButtonContent(16, this.callbacks), composer), composer, 805306368, 510);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
            case 1:
                a0.p_2 composer7 = (a0.p_2) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer7.B()) {
                    composer7.U(-401264743);
                    MainViewModel viewModel2 = this.repository;
                    boolean composerRef2 = composer7.h(viewModel2);
                    Object object2 = composer7.K();
                    if (composerRef2 || object2 == a0.l_2.a) {
                        // dirty is always false, so both int arguments are 0.
                        final boolean dirty = false;
                        ViewActionLambda lambda = new ViewActionLambda(dirty ? 1 : 0,
                                viewModel2, MainViewModel.class, "closePerson", "closePerson()V",
                                dirty ? 1 : 0, 15);
                        composer7.e0(lambda);
                        object2 = lambda;
                    }
                    w4.f_2 ref2 = (w4.f_2) object2;
                    composer7.p(false);
                    W.C0_2.i((Function0) ref2, null, false, null, null, null,
                            i0.f_2.b(-952271139, new ButtonContent(18, this.callbacks), composer7), composer7, 805306368, 510);
                } else {
                    composer7.O();
                }
                return Unit.INSTANCE;
            case 2:
                a0.p_2 composer4 = (a0.p_2) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer4.B()) {
                    composer4.U(194810899);
                    MainViewModel viewModel3 = this.repository;
                    boolean composerRef3 = composer4.h(viewModel3);
                    Object object3 = composer4.K();
                    // Same remember pattern, but bound to closeSchedulePlan through
                    // ScheduleCloseAction.
                    if (composerRef3 || object3 == a0.l_2.a) {
                        ScheduleCloseAction action = new ScheduleCloseAction(0,
                                viewModel3, MainViewModel.class, "closeSchedulePlan",
                                "closeSchedulePlan()V", 0, 12);
                        composer4.e0(action);
                        object3 = action;
                    }
                    w4.f_2 function2 = (w4.f_2) object3;
                    composer4.p(false);
                    w4.f_2 startupFunction = function2;
                    W.C0_2.i((Function0) startupFunction, null, false, null, null, null,
                            i0.f_2.b(911423927, new SlotRenderer(2, this.callbacks), composer4), composer4, 805306368, 510);
                } else {
                    composer4.O();
                }
                return Unit.INSTANCE;
            default:
                // Fixed fallback text used when there is no school or its name is null.
                String string = "Klassyn";
                a0.p_2 composer3 = (a0.p_2) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer3.B()) {
                    // Read on every pass, so a school loaded later shows on the next composition.
                    School school = this.repository.getSchoolInfo();
                    String name = school != null ? school.getName() : null;
                    if (name != null) {
                        string = name;
                    } else {
                        LocaleStrings strings = this.callbacks;
                        strings.getClass();
                    }
                    U0.K_2 textStyle = ((W.o3_2) composer3
                            .k(W.p3_2.a))
                            .h;
                    W.h3_2.b(string, null, 0L, 0L, Z0.t_2.n,
                            null, 0L, null, 0L, 2, false, 1, 0, textStyle, composer3, 196608, 3120, 55262);
                } else {
                    composer3.O();
                }
                return Unit.INSTANCE;
        }
    }
}
