/*
 * Composable content that passes content built by CourseListContent to b_2.g, along with a
 * modifier from a_2.k with 16 and a spacing of 12 between children. The content lambda is
 * remembered and rebuilt only when the strings, either flag, the view model or the number changes.
 * When the low two bits of the flags equal 2 and the composer is skipping, nothing is drawn and
 * the group is skipped.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.Arrangement;
import layout.ArrangementVertical;
import androidx.compose.runtime.Composer;
import runtime.ComposerEmpty;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

public final class ActionButton implements Function2<Object, Object, Object> {

    public final LocaleStrings strings;

    public final boolean firstFlag;

    public final MainViewModel viewModel;

    public final int number;

    public final boolean secondFlag;

    public final MutableState firstState;

    public final MutableState secondState;

    public ActionButton(int i, MainViewModel mainViewModel, LocaleStrings localeStrings, MutableState firstState, MutableState secondState, boolean firstFlag, boolean secondFlag) {
        this.strings = localeStrings;
        this.firstFlag = firstFlag;
        this.viewModel = mainViewModel;
        this.number = i;
        this.secondFlag = secondFlag;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) flagsArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier modifierFillMaxWidth = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, 16);
            ArrangementVertical arrangement = Arrangement.spacedBy(12);
            composer.startReplaceableGroup(143908772);
            // The two MutableState fields are not compared here, so swapping in new state objects
            // alone keeps the old content lambda.
            boolean changed = composer.changed(this.strings) | composer.changed(this.firstFlag) | composer.changedInstance(this.viewModel) | composer.changed(this.number) | composer.changed(this.secondFlag);
            Object rememberedValue = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmpty.EMPTY;
            if (changed || rememberedValue == empty) {
                // CourseListContent takes secondFlag before firstFlag, the reverse of this class's
                // constructor, so this argument order must be kept when editing.
                rememberedValue = new CourseListContent(this.number, this.viewModel, this.strings, this.firstState, this.secondState, this.secondFlag, this.firstFlag);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 content = (Function1) rememberedValue;
            composer.p(false);
            android.support.v4.media.session.b_2.g(modifierFillMaxWidth, null, null, arrangement, null, null, false, content, composer, 24582, 238);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
