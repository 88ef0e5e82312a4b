/*
 * Groups standalone helpers for string concatenation, warning logs, vector paths, JSON objects and
 * Compose layout-node updates. The file-level suppressions let `applyNodeLayout` and
 * `appendAndFail` reach Compose runtime members that are otherwise not visible here. No state is
 * kept between calls. Helpers that take a `StringBuilder` or `HashMap` change the caller's object
 * in place, so its earlier contents stay in the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.media3.common.util.Log
import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

/**
 * Stateless helpers for string building, logging, paths and layout node setup.
 */
object MiscUtils {
    /**
     * Codes 1 to 10 map to JSON token names, and any other code yields the literal four-letter
     * string "null", not a Kotlin null. For example, 7 gives "NUMBER" and 0 gives "null".
     */
    fun tokenTypeName(kind: Int): String = when (kind) {
        1 -> "BEGIN_ARRAY"; 2 -> "END_ARRAY"; 3 -> "BEGIN_OBJECT"; 4 -> "END_OBJECT"
        5 -> "NAME"; 6 -> "STRING"; 7 -> "NUMBER"; 8 -> "BOOLEAN"
        9 -> "NULL"; 10 -> "END_DOCUMENT"; else -> "null"
    }

    /**
     * The integer division runs before the multiply, so any numerator below total contributes
     * nothing. (3, 4, 100, 10) gives 0*100+10 = 10, while (8, 4, 100, 10) gives 210. A zero total
     * throws `ArithmeticException`.
     */
    fun computeScaledOffset(numerator: Int, total: Int, origin: Int, basis: Int): Int =
        ((numerator / total) * origin + basis)

    fun newPath(x: Float, yk: Float): PathBuilder = PathBuilder().also { it.moveTo(x, yk) }

    fun concatIntString(i: Int, str: String): String = i.toString() + str

    /**
     * `canonicalName` is null for local and anonymous classes, and appending a null string writes
     * the text "null".
     */
    fun appendCanonicalName(c: Class<*>, builder: StringBuilder): String =
        builder.append(c.canonicalName).toString()

    fun randomUuidString(p0: String): String = UUID.randomUUID().toString()

    fun concatTwo(result: String, data: String): String = result + data

    fun concatThree(str1: String, str2: String, str3: String): String = str1 + str2 + str3

    fun concatFour(end: String, psi: String, result: String, p0: String): String =
        StringBuilder(end).append(psi).append(result).append(p0).toString()

    /**
     * The returned string includes whatever the builder already held. For example, a builder
     * holding "a" with (5, "b") gives "a5b".
     */
    fun appendIntAndString(await: StringBuilder, view: Int, attachment: String): String =
        await.append(view).append(attachment).toString()

    fun appendStringAndChar(capi: StringBuilder, columnValue: String, length: Char): String =
        capi.append(columnValue).append(length).toString()

    fun appendTwoStrings(str1: StringBuilder, start: String, end: String): String =
        str1.append(start).append(end).toString()

    fun appendFourStrings(name: StringBuilder, expect: String, actual: String, offset: String, attempt: String): String =
        name.append(expect).append(actual).append(offset).append(attempt).toString()

    fun newBuilderWith(s: String): StringBuilder = StringBuilder().append(s)

    fun checkAndNewBuilder(s: String, appCfgClassName: String): StringBuilder {
        return StringBuilder()
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending.
     */
    fun buildFiveStrings(operation: String, consentReference1: String, consentReference2: String, parent: String, id: String): StringBuilder =
        StringBuilder(operation).append(consentReference1).append(consentReference2).append(parent).append(id)

    /**
     * `put` returns the same `JSONObject`, which lets the calls chain. If `name` equals `k`, the
     * second put replaces the integer.
     */
    fun createJsonObject(k: String, v: Int, name: String, id: String): JSONObject =
        JSONObject().put(k, v).put(name, id)

    /**
     * The message is `errorResponse` followed by `id`. For example, ("code ", 404) logs "code 404"
     * under `tag`.
     */
    fun logWarningWithValue(id: Int, errorResponse: String, tag: String) {
        Log.w(tag, StringBuilder(errorResponse).append(id).toString())
    }

    /**
     * If `trimIndex` and `begin` are equal, the second write wins and the key ends up holding
     * `swapIndex`.
     */
    fun putTwoEntries(tag: Int, validItems: HashMap<String, Int>, trimIndex: String, swapIndex: Int, begin: String) {
        validItems[trimIndex] = tag
        validItems[begin] = swapIndex
    }

    /** Adds two line segments to [path] and closes it. */
    fun addLineSegments(path: PathBuilder, x2: Float, y2: Float, x1: Float, yk: Float) {
        // Starting from the path's current point, for instance the `moveTo` from `newPath`, the
        // two lines plus `close` form a triangle back to that start.
        path.lineTo(x2, y2)
        path.lineTo(x1, yk)
        path.close()
    }

    fun logWarningMessage(s: String, text: String, tag: String) {
        Log.w(tag, StringBuilder(s).append(text).toString())
    }

    /**
     * Writes into the caller's builder and returns nothing, so the caller reads the result from
     * the builder it passed.
     */
    fun appendFiveValues(linearulattedAnswer: StringBuilder, map: Int, accumMap: String, insightsMessage: String, nstu: String) {
        linearulattedAnswer.append(map).append(accumMap).append(insightsMessage).append(nstu)
    }

    fun appendFourToBuilder(from: StringBuilder, to: String, userId: String, jobClass: String, check: String) {
        from.append(to).append(userId).append(jobClass).append(check)
    }

    /**
     * Multiplying before dividing keeps the fractional part that `computeScaledOffset` drops. (3,
     * 50, 100, 5) gives 150/100+5 = 6. A large `col*height` can overflow `Int`, and a zero `data`
     * throws.
     */
    fun computeProportionalOffset(col: Int, height: Int, data: Int, hasRoot: Int): Int =
        ((col * height) / data + hasRoot)

    fun newBuilderAppendTwo(sqlStr: String, globalWhereClause: String): StringBuilder =
        StringBuilder().append(sqlStr).append(globalWhereClause)

    /** Sets the measure policy and composition locals of the current node and returns the key-hash setter. */
    fun applyNodeLayout(
        composer1: Composer,
        layoutMp: MeasurePolicy,
        composer2: Composer,
        updateBlock: CompositionLocalMap,
    ): ComposeUiNode.(Int) -> Unit {
        // `Updater.set` applies the setter only when inserting or when the value differs from the
        // one remembered for that node, so repeated calls with an unchanged policy do no work.
        Updater<ComposeUiNode>(composer1).set(layoutMp, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer2).set(updateBlock, ComposeUiNode.SetResolvedCompositionLocals)
        // The key-hash setter is returned rather than applied, leaving the caller to run it on the
        // node with its own key.
        return ComposeUiNode.SetCompositeKeyHash
    }

    /** Builds the message and hands it to the runtime error reporter, which does not return. */
    fun appendAndFail(lossDb: StringBuilder, fontSize: Int, samplesCyl: String, status: String, programVersion: String) {
        // The parts are appended to the caller's builder before the call that fails, so that
        // builder keeps them. For example, "x" with (12, "a", "b", "c") becomes "x12abc".
        lossDb.append(fontSize).append(samplesCyl).append(status).append(programVersion)
        composeRuntimeError(lossDb.toString())
    }
}
