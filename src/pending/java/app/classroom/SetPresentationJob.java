package app.classroom;

import B4.A_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import ltd.adamcodes.zclass.data.UploadedFile;
import p4.e_2;

/**
 * Sets the session's presentation to the uploaded file's key and name at the given index.
 */
public final class SetPresentationJob extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // If getSession() returns null, this throws before any request is sent.
        String id = this.sessionHolder.getSession().getId();
        UploadedFile uploadedFile = this.presentationItem;
        String key = uploadedFile.getKey();
        String name = uploadedFile.getName();
        // A file without a name falls back to fallbackName. The key gets no such fallback and is
        // passed as read.
        if (name == null) {
            name = this.fallbackName;
        }
        return this.repository.setPresentation(id, key, name, this.index);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetPresentationJob) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new SetPresentationJob(this.repository, this.sessionHolder, this.presentationItem, this.fallbackName, this.index, continuation);
    }

    public SetPresentationJob(SchoolApiClient repository, JoinResponse sessionHolder, UploadedFile presentationItem, String fallbackName, int index, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionHolder = sessionHolder;
        this.presentationItem = presentationItem;
        this.fallbackName = fallbackName;
        this.index = index;
    }

    public final int index;

    public final String fallbackName;

    public final UploadedFile presentationItem;

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;
}
