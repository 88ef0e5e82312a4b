package app.classroom;

import B4.A_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import java.io.File;
import n4.c_2;
import p4.e_2;

/**
 * Coroutine that writes the captured bytes to the captured file.
 */
public final class WriteBytesToFile extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        c_2.t(this.file, this.bytes);
        return F_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WriteBytesToFile writeBytesToFile = (WriteBytesToFile)this.create((A_2)obj, (d_2)obj2);
        F_2 unit = F_2.a;
        // The body's result is discarded, so invoke always returns unit, unlike the loaders that
        // return their body's value.
        writeBytesToFile.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new WriteBytesToFile(this.file, this.bytes, continuation);
    }

    public WriteBytesToFile(File file, byte[] bytes, d_2 continuation) {
        super(2, continuation);
        this.file = file;
        this.bytes = bytes;
    }

    public final File file;

    public final byte[] bytes;
}
