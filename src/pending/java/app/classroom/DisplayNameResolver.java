package app.classroom;

import B4.A_2;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i.g_2;
import i4.j_2;
import p4.e_2;

/**
 * Looks up the display name for uri through the content resolver. Returns null when the query
 * yields no cursor or no rows.
 */
public final class DisplayNameResolver extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        Cursor cursor = this.context.getContentResolver().query(this.uri, new String[]{"_display_name"}, (String)null, (String[])null, (String)null);
        if (cursor != null) {
            String displayName;
            try {
                // Only the first row is read. Column 0 is the single projected column,
                // "_display_name".
                displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (Throwable e) {
                // Close the cursor, keeping the original failure
                try {
                    throw e;
                } finally {
                    g_2.n(cursor, e);
                }
            }
            // This close runs only on the normal path. The catch path hands the cursor to g_2.n
            // and rethrows instead.
            cursor.close();
            return displayName;
        } else {
            return null;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisplayNameResolver) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new DisplayNameResolver(this.context, this.uri, continuation);
    }

    public DisplayNameResolver(Context context, Uri uri, d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    public final Context context;

    public final Uri uri;
}
