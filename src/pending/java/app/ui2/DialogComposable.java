/*
 * Replays one of two composable calls when invoked with a composer and an Integer. Kind 0 shows an
 * alert dialog from three strings, a flag, two actions and a content object. Kind 1 shows a
 * question pack card for a view model and pack. Each constructor spreads its arguments over the
 * shared fields, and invoke casts each field back to the type its kind stored. The trailing int
 * constructor parameters are not kept, and each branch passes a fixed number through a0.d_2.c0.
 */
package app.ui2;

import app.errors.ChequeComposables;
import app.icons.ArrowRightIconCache;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class DialogComposable implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Function0 action;
    /**
     * content is declared as c4.f_2 but receives an i0.a_2 in kind 0 and a Function1 in kind 1.
     * Each branch casts it to its own type.
     */
    public final c4.f_2 content;

    public DialogComposable(
            final String s, final String toolbar_title, final String credentials,
            final boolean flag, final Function0 primaryAction, final Function0 action,
            final i0.a_2 doneText, final int n) {
        this.kind = 0;
        this.first = s;
        this.second = toolbar_title;
        // Kind 0 puts the third string in third and the second Function0 in fourth. The first
        // branch reads them back as String and Function0.
        this.third = credentials;
        this.flag = flag;
        this.action = primaryAction;
        this.fourth = action;
        this.content = doneText;
    }

    /**
     * Kind 1: the fields hold repo, pack, localeStrings, themeColors, fun1 and governanceHandler,
     * so content must be a kotlin.jvm.functions.Function1.
     */
    public DialogComposable(MainViewModel repo, QuestionPack pack, boolean flag, LocaleStrings localeStrings, ThemeColors themeColors,
                            Function0 fun1, kotlin.jvm.functions.Function1 governanceHandler, int i) {
        this.kind = 1;
        this.first = repo;
        this.second = pack;
        this.flag = flag;
        this.third = localeStrings;
        this.fourth = themeColors;
        this.action = fun1;
        this.content = governanceHandler;
    }

    @Override
    public final Object invoke(Object in, Object in_2) {
        switch (this.kind) {
            case 0:
                // The second argument is unboxed as an Integer and ignored. The flags passed on
                // are always the fixed value given to c0.
                a0.p_2 composer = (a0.p_2) in;
                ((Integer) in_2).intValue();
                i0.a_2 callback = (i0.a_2) this.content;
                ChequeComposables.AlertDialog(
                        (String) this.first, (String) this.second, (String) this.third, this.flag,
                        this.action, (Function0) this.fourth, callback, composer, a0.d_2.c0(1597441));
                return Unit.INSTANCE;
            default:
                a0.p_2 composer1 = (a0.p_2) in;
                ((Integer) in_2).intValue();
                // The default branch is reached for kind 1, the only other value a constructor
                // sets, so the fields hold view model, pack, strings and colours in that order.
                ArrowRightIconCache.QuestionPackCard(
                        (MainViewModel) this.first, (QuestionPack) this.second, this.flag,
                        (LocaleStrings) this.third, (ThemeColors) this.fourth, this.action,
                        (kotlin.jvm.functions.Function1) this.content, composer1, a0.d_2.c0(196609));
                return Unit.INSTANCE;
        }
    }
}
