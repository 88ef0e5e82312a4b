/*
 * Looks up the display name of a content Uri by asking its ContentResolver for the single
 * _display_name column and returning the first row's value. invoke builds a fresh copy bound to
 * the given continuation and runs the body straight through, so the result is the name itself, or
 * null when nothing is found.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisplayNameResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only one column is requested and no selection or sort order is given, so index 0 below
        // refers to _display_name.
        Cursor cursor = this.context.getContentResolver().query(this.uri, new String[]{"_display_name"}, (String)null, (String[])null, (String)null);
        if (cursor != null) {
            String displayName;
            try {
                // An empty cursor yields null, and so does a first row whose value is null.
                displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Throwable e) {
                // Close the cursor, keeping the original failure
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, e);
                }
            }
            // On the normal path the cursor is closed here before returning; a null cursor from
            // query skips straight to the null result.
            cursor.close();
            return displayName;
        } else {
            return null;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisplayNameResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisplayNameResolver(this.context, this.uri, continuation);
    }

    public DisplayNameResolver(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    public final Context context;

    public final Uri uri;
}
