/*
 * Uploads photo bytes, saves a gallery item that references the uploaded file, then reloads the
 * gallery and posts a success message. The constructor values are copied into mutable fields at
 * the start of every invoke, so each repeated run starts from the same inputs. A Throwable from
 * any step becomes a message, and the steps after it do not run.
 */
package app.school

import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.UploadedFile

/**
 * Coroutine body that uploads a photo, saves it as a gallery item with the given details,
 * then reloads and reports the result.
 */
class SaveGalleryCoroutine(
    private val viewModel: MainViewModel,
    private val sourceBytes: ByteArray,
    private val fileName: String,
    private val initialTitle: String,
    private val initialSubject: String,
    private val initialLessonId: String,
    private val initialNote: String,
    private val initialTeacher: String,
    private val initialClassName: String,
    private val initialDueDate: String,
    private val initialStudentId: String,
    private val initialAuthor: String
) {
    /**
     * These fields mirror the constructor values and are reassigned at the start of each run.
     */
    private var photoBytes: ByteArray = sourceBytes
    private var title: String = initialTitle
    private var subject: String = initialSubject
    private var lessonId: String = initialLessonId
    private var note: String = initialNote
    private var teacherName: String = initialTeacher
    private var className: String = initialClassName
    private var dueDate: String = initialDueDate
    private var studentId: String = initialStudentId
    private var authorName: String = initialAuthor
    suspend operator fun invoke(scope: CoroutineScope) {
        photoBytes = sourceBytes
        title = initialTitle
        subject = initialSubject
        lessonId = initialLessonId
        note = initialNote
        teacherName = initialTeacher
        className = initialClassName
        dueDate = initialDueDate
        studentId = initialStudentId
        authorName = initialAuthor
        try {
            // The upload comes first because the save needs the returned UploadedFile. The title
            // is sent with the upload and again as the work title.
            val file: UploadedFile = viewModel.runOnIo { viewModel.uploadFile(photoBytes, fileName, title) }
            viewModel.runOnIo {
                viewModel.saveGalleryItem(
                    subject = subject, file = file, lessonId = lessonId,
                    note = note, teacherName = teacherName, className = className,
                    dueDate = dueDate, studentId = studentId, authorName = authorName,
                    workTitle = title, photoBytes = photoBytes
                )
            }
            // The gallery reloads only after both the upload and the save succeed.
            viewModel.loadGallery()
            viewModel.showMessage("gallery-ok")
        } catch (error: Throwable) {
            // describeError turns whatever was thrown in the block, including a failure from
            // loadGallery, into the message shown.
            viewModel.showMessage(viewModel.describeError(error))
        }
    }
}
