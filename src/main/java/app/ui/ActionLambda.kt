package app.ui

import app.school.MainViewModel
import java.io.File
import ltd.adamcodes.zclass.data.UploadedFile

/** A recorded voice note's upload callback: sends it to the open thread with its duration and drops the local file. */
class ActionLambda(private val duration: Int, private val kind: Int, private val viewModel: MainViewModel, private val file: File) : (UploadedFile?) -> Unit {
    override fun invoke(uploaded: UploadedFile?) {
        if (uploaded != null) viewModel.sendMessage("", "voice", uploaded.key, uploaded.name ?: file.name, duration, "audio/mp4")
        file.delete()
    }
}
