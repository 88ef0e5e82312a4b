package app.ui2;

import android.graphics.BitmapFactory;
import android.support.v4.media.session.b_2;
import app.school.MainViewModel;

/**
 * Downloads the file named by $triple and decodes it as a bitmap, returning null on any failure.
 */
public final class DecodeBitmapFile extends i4.j_2 implements p4.e_2 {
    public Object scope;
    public final MainViewModel $context;
    public final String $triple;

    public DecodeBitmapFile(MainViewModel mainViewModel, String str, g4.d_2 continuation) {
        super(2, continuation);
        this.$context = mainViewModel;
        this.$triple = str;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        DecodeBitmapFile decodeBitmapFile = new DecodeBitmapFile(this.$context, this.$triple, continuation);
        // Keeps the scope object so invokeSuspend can read it back.
        decodeBitmapFile.scope = obj;
        return decodeBitmapFile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecodeBitmapFile) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        B4.A_2 coroutineScope = (B4.A_2) this.scope;
        Object result;
        try {
            // A null array throws on length and is caught below. Bytes that BitmapFactory cannot
            // decode return null without throwing.
            byte[] byArray = this.$context.apiClient.fileBytes(this.$triple);
            result = BitmapFactory.decodeByteArray(byArray, 0, byArray.length);
        } catch (Throwable th) {
            result = b_2.n(th);
        }
        // A failed download or decode yields no bitmap
        return result instanceof c4.m_2 ? null : result;
    }
}
