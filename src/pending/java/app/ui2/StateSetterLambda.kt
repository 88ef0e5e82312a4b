/*
 * One-argument callback whose behaviour is chosen by kind, writing into the two MutableState slots
 * lowerBound and upperBound. Depending on kind, it records a measured size, emits lazy list items
 * for a file list held in lowerBound, keeps the first two digits of typed text, stores a
 * QuestionPack, limits text length by field name, or turns a captured temporary file into a
 * PendingAttachment. Each branch casts its argument to the type it expects, so a wrong argument
 * type for a kind throws ClassCastException.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.IntSize
import app.assignment.setFlag
import app.chat.PendingAttachment
import app.contenttypes.ItemContentTypeLambda
import app.coroutines.KeyExtractor
import app.lazyitems.ItemKeyLambda
import ltd.adamcodes.zclass.data.QuestionPack
import java.io.File

class StateSetterLambda(val lowerBound: MutableState<Any?>, val upperBound: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val size = p1 as IntSize

                // Both dimensions are clamped to at least 1.
                val width = size.width.toFloat()
                // For example, IntSize(0, 300) stores 1.0 in lowerBound and 300.0 in upperBound.
                lowerBound.value = if (width < 1.0f) 1.0f else width

                val height = size.height.toFloat()
                upperBound.value = if (!(height < 1.0f)) height else 1.0f
            }
            1 -> {
                val listScope = p1 as LazyListScope
                // For this kind, lowerBound must already hold the file list, and upperBound is
                // handed to ItemContentLambda for building each item's content.
                val fileList = lowerBound.value as List<*>

                val keyExtractor = KeyExtractor(23)

                val itemCount = fileList.size

                val itemKey = ItemKeyLambda(keyExtractor, 4, fileList)

                val contentType = ItemContentTypeLambda(fileList, 9)

                val itemContent = ItemContentLambda(fileList, upperBound, 1)
                val composableLambda = composableLambdaInstance(-632812321, true, itemContent)

                // Emits one item per list entry, with keys from ItemKeyLambda and content types
                // from ItemContentTypeLambda.
                listScope.items(itemCount, itemKey, contentType, composableLambda as @Composable LazyItemScope.(Int) -> Unit)
            }
            2 -> {
                val sb = StringBuilder()
                val fileText = p1 as String

                val length = fileText.length

                // Keep only the digits.
                for (j in 0 until length) {
                    val ch = fileText[j]
                    if (Character.isDigit(ch)) {
                        sb.append(ch)
                    }
                }
                val filtered = sb.toString()

                // The first two digits are kept as a string, and upperBound is cleared at the same
                // time. For example, "a1b23" filters to "123" and is stored as "12".
                val toInt = filtered.take(2)
                lowerBound.value = toInt
                upperBound.value = null
            }
            3 -> {
                val sb = StringBuilder()
                val fileText = p1 as String

                val length = fileText.length

                // Keep only the digits.
                for (k in 0 until length) {
                    val ch = fileText[k]
                    if (Character.isDigit(ch)) {
                        sb.append(ch)
                    }
                }
                val filtered = sb.toString()

                // Same digit filter as kind 2. A single digit such as "9" is stored unchanged.
                val toInt = filtered.take(2)
                lowerBound.value = toInt
                upperBound.value = null
            }
            4 -> {
                val pack = p1 as QuestionPack
                // Kind 4 clears lowerBound and stores the pack. Kind 5 instead calls
                // setFlag(lowerBound, false) before storing the pack.
                lowerBound.value = null
                upperBound.value = pack
            }
            5 -> {
                val pack = p1 as QuestionPack
                setFlag(lowerBound, false)
                upperBound.value = pack
            }
            6 -> {
                val rawValue = p1 as String
                val name = lowerBound.value as String
                // For this kind, lowerBound holds the field name. Longer input is cut to the
                // limit, so 250 characters become 200 for any field other than note.
                val isNote = name == "note"

                // Notes allow longer text than other fields.
                val minLen = if (isNote) 500 else 200

                val filtered = rawValue.take(minLen)
                upperBound.value = filtered
            }
            else -> {
                val success = p1 as Boolean
                // lowerBound holds the temporary file and is cleared before the checks, so the
                // file is taken only once whether or not the capture succeeded.
                val tmp = lowerBound.value as File?
                lowerBound.value = null
                if (success && tmp != null) {
                    // A missing or zero-length file leaves upperBound unchanged. Otherwise the
                    // whole file is read into memory and wrapped as a JPEG image attachment under
                    // the file's name.
                    if (tmp.exists() && tmp.length() != 0L) {
                        val data = tmp.readBytes()
                        val name = tmp.name
                        val file = PendingAttachment(data, name, "image/jpeg", "image")
                        upperBound.value = file
                    }
                }
            }
        }
    }
}
