/*
 * Makes sure a library book's PDF is in the app cache, downloading it when needed, then opens it
 * to count its pages and reports errors through Compose state. create copies every captured value
 * into a fresh instance and keeps the coroutine scope in result. invoke builds that instance and
 * runs invokeSuspend once; the body has no suspension point. A successful run returns the cached
 * file's absolute path. On failure it writes a localized message into the error-message state and
 * returns null, and the cache file is deleted if the failure came after the File object was built.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import app.errors.ErrorMapping;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.ui.form.BalanceRowParams;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.File;
import ltd.adamcodes.zclass.data.LibraryBook;
import kotlin.jvm.functions.Function2;

public final class BookPdfLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final LibraryBook $book;
    public final MainViewModel $viewModel;
    public final androidx.compose.runtime.MutableLongState $pageCountState;
    public final androidx.compose.runtime.MutableLongState $progressState;
    public final androidx.compose.runtime.MutableFloatState $errorState;
    public final LocaleStrings $d;
    public final MutableState $errorMessage$delegate;
    /**
     * Holds the receiver handed to create, the CoroutineScope, which invokeSuspend reads back.
     */
    public Object result;

    public BookPdfLoader(Context context, LibraryBook libraryBook, MainViewModel mainViewModel, androidx.compose.runtime.MutableLongState pageCountState, androidx.compose.runtime.MutableLongState progressState, androidx.compose.runtime.MutableFloatState errorState, LocaleStrings localeStrings, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$book = libraryBook;
        this.$viewModel = mainViewModel;
        this.$pageCountState = pageCountState;
        this.$progressState = progressState;
        this.$errorState = errorState;
        this.$d = localeStrings;
        this.$errorMessage$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BookPdfLoader loader = new BookPdfLoader(this.$context, this.$book, this.$viewModel, this.$pageCountState, this.$progressState, this.$errorState, this.$d, this.$errorMessage$delegate, continuation);
        loader.result = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BookPdfLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the start value is a failure; because the body never suspends, this check
        // only covers the initial start.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Context context = this.$context;
        LibraryBook book = this.$book;
        androidx.compose.runtime.MutableLongState pageCountState = this.$pageCountState;
        androidx.compose.runtime.MutableLongState progressState = this.$progressState;
        androidx.compose.runtime.MutableFloatState errorState = this.$errorState;
        Object outcome;
        done: {
            Throwable failure;
            failed: {
                File file;
                boolean exists;
                try {
                    // The cache name comes from the book id, so id 42 gives "book-42.pdf" in the
                    // cache directory and every later run for that book finds the same file.
                    file = new File(context.getCacheDir(), "book-" + book.getId() + ".pdf");
                    exists = file.exists();
                } catch (Throwable th) {
                    failure = th;
                    // A failure this early has no File to clean up, so it goes straight to the
                    // failure result without deleting anything.
                    break failed;
                }
                MainViewModel viewModel = this.$viewModel;
                try {
                    // Download again when there is no cached copy or it is too small to be a PDF.
                    if (!exists || file.length() < 64L) {
                        // This handler is bound to the main looper; downloadBook gets it together
                        // with the page count, progress and error states in one BalanceRowParams.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // downloadBook is called inline on this coroutine's thread, and the file
                        // is opened right after it returns.
                        viewModel.apiClient.downloadBook(book.getId(), file, new BalanceRowParams(handler, pageCountState, progressState, errorState));
                    }
                    // A file that is not a valid PDF makes the renderer throw and takes the
                    // failure path. The failure path removes the cached file, so it is
                    // downloaded again next time.
                    ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    int pageCount;
                    // The nested finally blocks close the renderer first and then the descriptor,
                    // and both still close when getPageCount throws.
                    try {
                        PdfRenderer renderer = new PdfRenderer(descriptor);
                        try {
                            pageCount = renderer.getPageCount();
                        } finally {
                            renderer.close();
                        }
                    } finally {
                        descriptor.close();
                    }
                    // Progress is saved only for a logged-in user, and it is sent as page 1 of
                    // pageCount pages.
                    if (viewModel.isLoggedIn()) {
                        // Saving progress is best effort; failures are ignored.
                        try {
                            viewModel.apiClient.saveLibraryProgress(book.getId(), 1, new Integer(pageCount));
                        } catch (Throwable th) {
                            // The failure value built here is discarded, so an error while saving
                            // never reaches the outer catch and never deletes the file.
                            kotlin.ResultKt.createFailure(th);
                        }
                    }
                    outcome = file.getAbsolutePath();
                    break done;
                } catch (Throwable th) {
                    // This deletes the cache file after any failure in downloading, opening or
                    // rendering, so a partial or corrupt download is not reused.
                    file.delete();
                    failure = th;
                }
            }
            // Both failure paths end here with the throwable wrapped as a failed Result.
            outcome = kotlin.ResultKt.createFailure(failure);
        }
        // Takes the throwable out of the failure wrapper; on success outcome is the path string
        // and error stays null.
        Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
        if (error != null) {
            // ErrorMapping turns the throwable into user-facing text in the current locale.
            this.$errorMessage$delegate.setValue(ErrorMapping.INSTANCE.errorMessage(error, this.$d));
        }
        // Callers get null on failure rather than the failure wrapper, and the path string on
        // success.
        return outcome instanceof kotlin.Result.Failure ? null : outcome;
    }
}
