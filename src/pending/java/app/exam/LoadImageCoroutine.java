package app.exam;

import android.graphics.BitmapFactory;

import c4.F_2;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Fetches file bytes for key and decodes them into a bitmap.
 */
public final class LoadImageCoroutine extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient service;
    public final String key;
    public Object target;

    public LoadImageCoroutine(SchoolApiClient schoolApiClient, String key, g4.d_2 continuation) {
        super(2, continuation);
        this.service = schoolApiClient;
        this.key = key;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        LoadImageCoroutine loadImageCoroutine = new LoadImageCoroutine(this.service, this.key, continuation);
        // create keeps the receiver in target.
        loadImageCoroutine.target = obj;
        return loadImageCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadImageCoroutine) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 coroutineSingletons = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        B4.A_2 coroutineScope = (B4.A_2) this.target;
        String str = this.key;
        // A null byte array throws on bytes.length, and that is caught too.
        try {
            byte[] bytes = this.service.fileBytes(str);
            // decodeByteArray gives null for undecodable data, so callers see null for both bad
            // data and failed loads.
            obj = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable th) {
            obj = android.support.v4.media.session.b_2.n(th);
        }
        // a failed load yields no bitmap
        return obj instanceof c4.m_2 ? null : obj;
    }
}
