/*
 * Callback for a picked document. topicId picks the upload purpose, the fallback file name and the
 * MIME rule. A null Uri or a null stream does nothing. Otherwise it reads the whole stream into
 * memory, takes the file name from the Uri's last path segment, and calls uploadFile with a
 * KeyNameSetterLambda built from the same index and the two captured states. Any error escapes
 * unchecked through sneakyThrow.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import android.content.Context;
import android.net.Uri;
import app.school.MainViewModel;
import kotlin.Unit;
import java.io.InputStream;
import kotlin.jvm.functions.Function1;

public final class UploadPickCallback implements Function1 {
    public final Context context;
    public final MutableState pickerState;
    public final MutableState progressState;
    public final int topicId;
    public final MainViewModel viewModel;

    public UploadPickCallback(Context context, MainViewModel mainViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.topicId = i;
        this.context = context;
        this.viewModel = mainViewModel;
        this.pickerState = mutableState;
        this.progressState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int topicId = this.topicId;
            Uri uri = (Uri) obj;
            // 0 sends a homework submission, 1 a library book, 2 a homework assignment, and any
            // other value an announcement.
            switch (topicId) {
                case 0:
                    // A null Uri means nothing was picked, so nothing is read or uploaded.
                    if (uri != null) {
                        Context context = this.context;
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            byte[] bytes;
                            try {
                                // The whole file is held in memory before upload, so its size is
                                // limited only by available heap.
                                bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    // On a read error, closeFinally closes the stream and then the
                                    // original error is rethrown.
                                    kotlin.io.CloseableKt.closeFinally(inputStream, e);
                                }
                            }
                            // After a successful read the stream is closed here, before the upload
                            // starts.
                            inputStream.close();
                            String lastPathSegment = uri.getLastPathSegment();
                            // Only the text after the last slash is kept, so a segment
                            // "primary:Docs/hw.pdf" gives "hw.pdf", and a segment without a slash
                            // is used whole.
                            String fileName = lastPathSegment != null ? kotlin.text.StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment)
                                    : "work";
                            String type = context.getContentResolver().getType(uri);
                            // A missing type from the content resolver falls back to
                            // "application/octet-stream".
                            String mimeType = type == null ? "application/octet-stream" : type;
                            // The callback gets the same index as this branch, 0 here.
                            KeyNameSetterLambda callback = new KeyNameSetterLambda(fileName, this.pickerState, this.progressState, 0);
                            this.viewModel.uploadFile(bytes, fileName, mimeType, "homework_submission", callback);
                        }
                    }
                    return Unit.INSTANCE;
                case 1:
                    if (uri != null) {
                        InputStream inputStream = this.context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            byte[] bytes;
                            try {
                                bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(inputStream, e);
                                }
                            }
                            inputStream.close();
                            String lastPathSegment = uri.getLastPathSegment();
                            String fileName = lastPathSegment != null ? kotlin.text.StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment)
                                    : "book.pdf";
                            KeyNameSetterLambda callback = new KeyNameSetterLambda(fileName, this.pickerState, this.progressState, 1);
                            // The MIME type is always "application/pdf" here, whatever the
                            // resolver reports.
                            this.viewModel.uploadFile(bytes, fileName, "application/pdf", "library_book", callback);
                        }
                    }
                    return Unit.INSTANCE;
                case 2:
                    if (uri != null) {
                        Context context = this.context;
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            byte[] bytes;
                            try {
                                bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(inputStream, e);
                                }
                            }
                            inputStream.close();
                            String lastPathSegment = uri.getLastPathSegment();
                            String fileName = lastPathSegment != null ? kotlin.text.StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment)
                                    : "file";
                            String type = context.getContentResolver().getType(uri);
                            String mimeType = type == null ? "application/octet-stream" : type;
                            KeyNameSetterLambda callback = new KeyNameSetterLambda(fileName, this.pickerState, this.progressState, 2);
                            // Same read path as case 0, but with the "file" fallback name and the
                            // homework assignment purpose.
                            this.viewModel.uploadFile(bytes, fileName, mimeType, "homework_assignment", callback);
                        }
                    }
                    return Unit.INSTANCE;
                // Covers topicId 3 and every other unlisted value, always with callback index 3.
                default:
                    if (uri != null) {
                        Context context = this.context;
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            byte[] bytes;
                            try {
                                bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(inputStream, e);
                                }
                            }
                            inputStream.close();
                            String lastPathSegment = uri.getLastPathSegment();
                            String fileName = lastPathSegment != null ? kotlin.text.StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment)
                                    : "file";
                            String type = context.getContentResolver().getType(uri);
                            String mimeType = type == null ? "application/octet-stream" : type;
                            KeyNameSetterLambda callback = new KeyNameSetterLambda(fileName, this.pickerState, this.progressState, 3);
                            this.viewModel.uploadFile(bytes, fileName, mimeType, "announcement", callback);
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as the IOException from openInputStream, which
            // Function1.invoke cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged; nothing is
        // ever returned.
        throw (T) thrown;
    }
}
