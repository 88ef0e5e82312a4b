/*
 * Composable content that draws one text button for an exam item. Each call remembers a
 * BookActionLambda as the click handler, built from the view model, the exam item and the shared
 * state, and reuses it until the view model or exam item changes. The button is enabled only while
 * the view model's canAct returns true, and its inside comes from ComposeButtonContent with the
 * locale strings. The variant picks which BookActionLambda variant and which ComposeButtonContent
 * number are used.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import ltd.adamcodes.zclass.data.ExamItem;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class ListContent implements Function2 {
    /**
     * 0 gives BookActionLambda variant 0 with content number 15; any other value gives variant 1
     * with number 17.
     */
    public final int variant;

    public final MainViewModel viewModel;

    public final ExamItem examItem;

    /**
     * Handed unchanged to BookActionLambda and not compared for changes, so replacing this state
     * alone does not rebuild the remembered handler.
     */
    public final MutableState state;

    public final LocaleStrings strings;

    public ListContent(MainViewModel mainViewModel, ExamItem examItem, MutableState mutableState, LocaleStrings localeStrings, int i) {
        this.variant = i;
        this.viewModel = mainViewModel;
        this.examItem = examItem;
        this.state = mutableState;
        this.strings = localeStrings;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceableGroup(-2106682315);
                    // The non-short-circuit | makes both checks run, so each records its argument
                    // for the next comparison even when the first one already reports a change.
                    boolean changed = composer.changedInstance(this.viewModel) | composer.changed(this.examItem);
                    Object rememberedValue = composer.rememberedValue();
                    // A new handler is built when an input changed or nothing has been remembered
                    // yet, as on first composition. Otherwise the stored one is reused, which
                    // keeps the same instance across recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        BookActionLambda bookActionLambda = new BookActionLambda(this.viewModel, this.examItem, this.state, 0);
                        composer.updateRememberedValue(bookActionLambda);
                        rememberedValue = bookActionLambda;
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    // The content lambda is itself remembered under its own key and renders
                    // ComposeButtonContent number 15 with the locale strings.
                    ButtonKt.TextButton(function0, null, this.viewModel.canAct(), null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-942822374, true, (Function3) (row, c, f) -> { ComposeButtonContentKt.ComposeButtonContent(15, this.strings, (Composer) c, 0); return Unit.INSTANCE; }, composer, 54), composer, 805306368, 506);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    composer2.startReplaceableGroup(-2106663117);
                    boolean changed2 = composer2.changedInstance(this.viewModel) | composer2.changed(this.examItem);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        BookActionLambda bookActionLambda2 = new BookActionLambda(this.viewModel, this.examItem, this.state, 1);
                        composer2.updateRememberedValue(bookActionLambda2);
                        rememberedValue2 = bookActionLambda2;
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    composer2.endReplaceableGroup();
                    ButtonKt.TextButton(function02, null, this.viewModel.canAct(), null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-492488623, true, (Function3) (row, c, f) -> { ComposeButtonContentKt.ComposeButtonContent(17, this.strings, (Composer) c, 0); return Unit.INSTANCE; }, composer2, 54), composer2, 805306368, 506);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
        }
    }
}
