/*
 * Click handler that stores everything performAction on ArrowRightIconCache needs for one question
 * bank item and forwards it unchanged when invoked. The two variants differ only in the last
 * argument: variant 0 passes true and any other value passes false. The handler has no logic of
 * its own, so how the strings, dispatchers, scope, twelve states, facets, client and callback are
 * used is decided by performAction.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.localization.LocaleStrings;
import kotlin.Unit;
import events.EventDispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.QuestionBankFacets;
import ltd.adamcodes.zclass.data.QuestionBankItem;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import androidx.compose.runtime.MutableState;
import screens.ArrowRightIconCache;

public final class ContentAction implements Function0 {
    /**
     * Set once by the constructor. Only 0 is treated specially, so 1 and every other number
     * forward false.
     */
    public final int variant;

    public final LocaleStrings strings;

    public final EventDispatcher firstDispatcher;

    public final EventDispatcher secondDispatcher;

    /**
     * Forwarded as performAction's fourth argument; it has nothing to do with the boolean that the
     * variant chooses.
     */
    public final boolean flag;

    /**
     * Passed on as it is; this class launches nothing in the scope itself.
     */
    public final CoroutineScope scope;

    public final MutableState state1;

    public final MutableState state2;

    public final MutableState state3;

    public final MutableState state4;

    public final QuestionBankItem item;

    public final QuestionBankFacets facets;

    public final MutableState state5;

    public final MutableState state6;

    public final MutableState state7;

    public final MutableState state8;

    public final MutableState state9;

    public final MutableState state10;

    public final MutableState state11;

    public final MutableState state12;

    public final SchoolApiClient client;

    /**
     * Passed through to performAction as it is; this class never calls it.
     */
    public final Function2 callback;

    /**
     * Parameters come in the same order that performAction takes them, with the variant added last
     * in place of the boolean it selects.
     */
    public ContentAction(LocaleStrings localeStrings, EventDispatcher eventDispatcher, EventDispatcher otherEventDispatcher, boolean flag, CoroutineScope coroutineScope, MutableState state1, MutableState state2, MutableState state3, MutableState state4, QuestionBankItem questionBankItem, QuestionBankFacets questionBankFacets, MutableState state5, MutableState state6, MutableState state7, MutableState state8, MutableState state9, MutableState state10, MutableState state11, MutableState state12, SchoolApiClient schoolApiClient, Function2 function2, int i) {
        this.variant = i;
        this.strings = localeStrings;
        this.firstDispatcher = eventDispatcher;
        this.secondDispatcher = otherEventDispatcher;
        this.flag = flag;
        this.scope = coroutineScope;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.item = questionBankItem;
        this.facets = questionBankFacets;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
        this.state8 = state8;
        this.state9 = state9;
        this.state10 = state10;
        this.state11 = state11;
        this.state12 = state12;
        this.client = schoolApiClient;
        this.callback = function2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Every field goes out in declaration order, so adding a state means changing both
                // calls and the constructor together.
                ArrowRightIconCache.performAction(this.strings, this.firstDispatcher, this.secondDispatcher, this.flag, this.scope, this.state1, this.state2, this.state3, this.state4, this.item, this.facets, this.state5, this.state6, this.state7, this.state8, this.state9, this.state10, this.state11, this.state12, this.client, this.callback, true);
                return unit;
            default:
                ArrowRightIconCache.performAction(this.strings, this.firstDispatcher, this.secondDispatcher, this.flag, this.scope, this.state1, this.state2, this.state3, this.state4, this.item, this.facets, this.state5, this.state6, this.state7, this.state8, this.state9, this.state10, this.state11, this.state12, this.client, this.callback, false);
                return unit;
        }
    }
}
