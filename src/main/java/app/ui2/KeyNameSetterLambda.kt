/*
 * Takes an UploadedFile and copies its key into keyOut and its name into nameOut, using
 * defaultName when the file's name is null.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import ltd.adamcodes.zclass.data.UploadedFile

class KeyNameSetterLambda(val defaultName: String, val keyOut: MutableState<String?>, val nameOut: MutableState<String?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val file = p1 as UploadedFile
        // Every kind applies the same update.
        val key = file.key
        keyOut.value = key
        var n = file.name
        if (n == null) {
            n = defaultName
        }
        nameOut.value = n
    }
}
