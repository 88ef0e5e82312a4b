/*
 * Opens the system share chooser with the captured text as a plain-text ACTION_SEND intent. The
 * constructor's argument order sets the kind: (Context, String) gives 0 and (String, Context)
 * gives 1. Both kinds build the same intent.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareTextTask implements Function0 {

    // 0 starts the chooser directly, 1 reports a failed start instead of throwing
    public final int kind;

    public final Context context;

    public final String text;

    public ShareTextTask(Context context, String text) {
        this.kind = 0;
        this.context = context;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Intent type = new Intent("android.intent.action.SEND").setType("text/plain");
                type.putExtra("android.intent.extra.TEXT", this.text);
                // A null chooser title leaves the title to the platform.
                Intent createChooser = Intent.createChooser(type, null);
                this.context.startActivity(createChooser);
                return Unit.INSTANCE;
            default:
                Context context = this.context;
                Intent type2 = new Intent("android.intent.action.SEND").setType("text/plain");
                type2.putExtra("android.intent.extra.TEXT", this.text);
                // Any Throwable from starting the chooser is caught here, so this branch returns
                // Unit whether or not the activity started.
                try {
                    context.startActivity(Intent.createChooser(type2, null));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
        }
    }

    public ShareTextTask(String text, Context context) {
        this.kind = 1;
        this.text = text;
        this.context = context;
    }
}
