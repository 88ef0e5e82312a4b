/*
 * Composable content that draws a question bank form by handing every stored value, together with
 * the composer, to renderForm on ArrowRightIconCache. It ignores the incoming flags and has no
 * skip path, so each invocation renders again.
 */
package app.ui2;

import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.QuestionBankFacets;
import ltd.adamcodes.zclass.data.QuestionBankItem;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import androidx.compose.runtime.Composer;
import runtime.ComposerHelper;
import screens.ArrowRightIconCache;
import theme.ThemeColors;

public final class FormContent2 implements Function2 {
    public final SchoolApiClient client;

    public final QuestionBankFacets facets;

    public final String firstText;

    /**
     * A boxed Integer, so it can be null and is passed to renderForm without unboxing.
     */
    public final Integer number;

    public final String secondText;

    public final QuestionBankItem item;

    public final LocaleStrings strings;

    public final ThemeColors colors;

    public final Function0 onAction;

    public final Function2 callback;

    /**
     * The trailing integer is accepted but not stored, so it has no effect on what is rendered.
     */
    public FormContent2(SchoolApiClient schoolApiClient, QuestionBankFacets questionBankFacets, String firstText, Integer number, String secondText, QuestionBankItem questionBankItem, LocaleStrings localeStrings, ThemeColors themeColors, Function0 function0, Function2 function2, int i) {
        this.client = schoolApiClient;
        this.facets = questionBankFacets;
        this.firstText = firstText;
        this.number = number;
        this.secondText = secondText;
        this.item = questionBankItem;
        this.strings = localeStrings;
        this.colors = themeColors;
        this.onAction = function0;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        Unit unit = Unit.INSTANCE;
        // The key passed to renderForm comes from ComposerHelper.composerKey and not from the
        // flags argument, which is never read.
        int key = ComposerHelper.composerKey(100663297);
        ThemeColors themeColors = this.colors;
        Function0 function0 = this.onAction;
        Function2 function2 = this.callback;
        ArrowRightIconCache.renderForm(this.client, this.facets, this.firstText, this.number, this.secondText, this.item, this.strings, themeColors, function0, function2, composer, key);
        return unit;
    }
}
