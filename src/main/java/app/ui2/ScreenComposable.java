/*
 * Composable bodies for small screen controls, called by Compose with a Composer and a
 * changed-flags Integer. Kinds 0 to 2 each store a function reference to a no-argument
 * MainViewModel method in the composition's remembered slot: clearOneTimeCredentials, closeStudent
 * or closeSchedulePlan. Kind 0 hands it to a filled button and kinds 1 and 2 to text buttons, as
 * onClick. Button content is drawn by ButtonContent or SlotRenderer with the locale strings. Any
 * other kind draws the school's name, falling back to a fixed literal, in bold title style.
 */
package app.ui2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.material.TextKt;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;
import ltd.adamcodes.zclass.data.School;

/**
 * A composable body chosen by kind: 0 to 2 pass a remembered action plus content to a button, and
 * any other kind shows the school name as text.
 */
public final class ScreenComposable implements Function2 {

    /**
     * Only the constructor sets kind. Every value other than 0, 1 and 2 takes the school-name
     * branch.
     */
    public final int kind;
    public final MainViewModel repository;
    /**
     * callbacks holds the LocaleStrings given to the button content renderers. The text branch
     * only dereferences them.
     */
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
                Composer composer = (Composer) in;
                // Rendering is skipped only when the low two bits of the second argument are 2 and
                // composer.getSkipping() is true; then composer.O() runs instead.
                if ((((Number) in_2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Each branch uses its own fixed group key, so its remembered slot is matched
                    // to the same call site on every recomposition.
                    composer.startReplaceGroup(-405065336);
                    MainViewModel viewModel = this.repository;
                    // changedInstance compares the view model with the one seen in the previous
                    // composition, so a different instance forces a new reference.
                    boolean composerRef = composer.changedInstance(viewModel);
                    Object object = composer.rememberedValue();
                    // The action is built once and stored with e0; it is rebuilt only when
                    // composer.h reports viewModel changed or K() returns Composer.Companion.getEmpty().
                    if (composerRef || object == Composer.Companion.getEmpty()) {
                        // The reference is built from the receiver, its declaring class, and the
                        // method name and JVM signature of clearOneTimeCredentials. The later cast
                        // requires that the remembered object is a KFunction.
                        object = new ScheduleCloseAction(0, viewModel,
                                MainViewModel.class, "clearOneTimeCredentials",
                                "clearOneTimeCredentials()V", 0, 12);
                        // Storing it in the slot lets later compositions reuse the same object
                        // instead of allocating a new one on each pass.
                        composer.updateRememberedValue(object);
                    }
                    KFunction ref = (KFunction) object;
                    // The group must close before Button is called, to balance the
                    // startReplaceGroup above. An unbalanced group would corrupt the slot table.
                    composer.endReplaceGroup();
                    // The content lambda is remembered under its own fixed key. Each time it runs,
                    // it builds a ButtonContent with 16 and the locale strings and invokes it with
                    // flags 0.
                    ButtonKt.Button((Function0) ref, null, false, null, null, null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-929094926, true, (Function3) (row, c, f) -> { new ButtonContent(16, this.callbacks).invoke((RowScope) row, (Composer) c, 0); return Unit.INSTANCE; }, composer, 54), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer7 = (Composer) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer7.getSkipping()) {
                    composer7.startReplaceGroup(-401264743);
                    MainViewModel viewModel2 = this.repository;
                    boolean composerRef2 = composer7.changedInstance(viewModel2);
                    Object object2 = composer7.rememberedValue();
                    if (composerRef2 || object2 == Composer.Companion.getEmpty()) {
                        // dirty is a constant false, so both int arguments are 0. This call
                        // differs from the other branches' references only in its method and its
                        // last argument, 15.
                        final boolean dirty = false;
                        ScheduleCloseAction lambda = new ScheduleCloseAction(dirty ? 1 : 0,
                                viewModel2, MainViewModel.class, "closeStudent", "closeStudent()V",
                                dirty ? 1 : 0, 15);
                        composer7.updateRememberedValue(lambda);
                        object2 = lambda;
                    }
                    KFunction ref2 = (KFunction) object2;
                    composer7.endReplaceGroup();
                    ButtonKt.TextButton((Function0) ref2, null, false, null, null, null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-952271139, true, (Function3) (row, c, f) -> { new ButtonContent(18, this.callbacks).invoke((RowScope) row, (Composer) c, 0); return Unit.INSTANCE; }, composer7, 54), composer7, 805306368, 510);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    composer4.startReplaceGroup(194810899);
                    MainViewModel viewModel3 = this.repository;
                    boolean composerRef3 = composer4.changedInstance(viewModel3);
                    Object object3 = composer4.rememberedValue();
                    if (composerRef3 || object3 == Composer.Companion.getEmpty()) {
                        ScheduleCloseAction action = new ScheduleCloseAction(0,
                                viewModel3, MainViewModel.class, "closeSchedulePlan",
                                "closeSchedulePlan()V", 0, 12);
                        composer4.updateRememberedValue(action);
                        object3 = action;
                    }
                    KFunction function2 = (KFunction) object3;
                    composer4.endReplaceGroup();
                    KFunction startupFunction = function2;
                    // Unlike kinds 0 and 1, the button content here is drawn by SlotRenderer,
                    // built with 2 and the locale strings.
                    ButtonKt.TextButton((Function0) startupFunction, null, false, null, null, null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(911423927, true, (Function3) (row, c, f) -> { new SlotRenderer(2, this.callbacks).invoke(row, (Composer) c, 0); return Unit.INSTANCE; }, composer4, 54), composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The literal is the fallback title. It is replaced when a school with a non-null
                // name is loaded, and is shown as it is otherwise.
                String string = "Klassyn";
                Composer composer3 = (Composer) in;
                if ((((Number) in_2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    School school = this.repository.getSchool();
                    String name = school != null ? school.getName() : null;
                    if (name != null) {
                        string = name;
                    } else {
                        LocaleStrings strings = this.callbacks;
                        // getClass only dereferences the strings, so a null callbacks throws
                        // NullPointerException here. The shown text is not taken from them.
                        strings.getClass();
                    }
                    // The style is read from the current Material typography through its
                    // composition local, so it follows the surrounding theme.
                    TextStyle textStyle = ((Typography) composer3
                            .consume(TypographyKt.getLocalTypography()))
                            .getTitleMedium();
                    TextKt.Text(string, null, 0L, 0L, FontWeight.Companion.getBold(),
                            null, 0L, null, 0L, 2, false, 1, 0, textStyle, composer3, 196608, 3120, 55262);
                } else {
                    // When this body is skipped, skipToGroupEnd keeps the text emitted by the
                    // previous composition.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
