/*
 * Loads invite details for a classroom screen as a coroutine body. The constructor captures a
 * scope, three state holders, the API client, a title string, localized strings and two more
 * holders. create copies them all into a fresh instance bound to a new continuation, and
 * invokeSuspend passes them to ClassroomScreens.loadInvite and finishes with Unit. invoke runs the
 * body once and returns Unit whatever invokeSuspend produced.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadSessionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This result field is a kotlinx.coroutines.CoroutineScope, separate from invokeSuspend's resultValue argument. The scope
     * field is a LocaleStrings, not the coroutine scope.
     */
    public final kotlinx.coroutines.CoroutineScope result;
    public final MutableState room;
    public final MutableState schoolName;
    public final ltd.adamcodes.zclass.data.SchoolApiClient roomService;
    public final String drumeTitle;
    public final LocaleStrings scope;
    public final MutableState imageLink;
    public final MutableState classNameText;

    public LoadSessionCoroutine(kotlinx.coroutines.CoroutineScope result,
                                MutableState room,
                                MutableState schoolName,
                                ltd.adamcodes.zclass.data.SchoolApiClient roomService,
                                String drumeTitle,
                                LocaleStrings scope,
                                MutableState imageLink,
                                MutableState classNameText,
                                Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.room = room;
        this.schoolName = schoolName;
        this.roomService = roomService;
        this.drumeTitle = drumeTitle;
        this.scope = scope;
        this.imageLink = imageLink;
        this.classNameText = classNameText;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is dropped. Every field comes from this instance, so all copies of
        // one coroutine share the same state holders and client.
        return new LoadSessionCoroutine(this.result, this.room, this.schoolName, this.roomService,
                this.drumeTitle, this.scope, this.imageLink, this.classNameText, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // The cast is needed because create is declared to return a plain Continuation.
        LoadSessionCoroutine coroutine = (LoadSessionCoroutine) create((CoroutineScope) scopeArg, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        final CoroutineSingletons switching = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried into the coroutine before any holder is touched.
        kotlin.ResultKt.throwOnFailure(resultValue);
        // Argument order must follow loadInvite's parameter list exactly, because four of the
        // values are untyped MutableState holders and a swap would still compile.
        ClassroomScreens.loadInvite(
                this.result,
                this.room,
                this.schoolName,
                this.roomService,
                this.drumeTitle,
                this.scope,
                this.imageLink,
                this.classNameText
        );
        return Unit.INSTANCE;
    }
}
