/*
 * Implements many small callbacks as one Function1, where id picks the branch and data holds the
 * captured value that branch casts to its own type. The argument p1 is cast per branch too, so
 * each caller must pair an id with the matching data and argument types or a ClassCastException is
 * thrown. Branches cover UI effects (layer scaling, focus, digit input), sharing a CSV file,
 * filling JSON builders, building a report-card key, detaching a video renderer and building
 * serialization descriptors. Most branches return Unit; branches 3, 9, 11, 13 and the fallback
 * return a value.
 */
package app.content

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.core.content.FileProvider
import android.content.Context
import android.content.Intent
import app.call.CallVideoViews
import app.effects.EffectDisposer
import app.motion.ScaleAnimation
import app.ui.PdfPageRenderer
import app.ui2.ItemWrapper
import app.ui2.BankItemLambda
import app.ui.form.toEnglishDigits
import app.video.RendererTasks
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import ltd.adamcodes.zclass.data.StudentReportCard
import ltd.adamcodes.zclass.data.FamilyChildCards
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.QuestionBankItem
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put

internal class ActionLambda(@JvmField
public val id: Int, @JvmField
public val data: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke(p1: Any?): Any? { return when (id) {
        // The scale value is read once per axis as a Number, so both axes get the same factor and
        // scaling stays uniform.
        0 -> { val scope = p1 as GraphicsLayerScope
        val animation = data as ScaleAnimation
        scope.scaleX = (animation.scale.value as Number).toFloat()
        scope.scaleY = (animation.scale.value as Number).toFloat()
        Unit }
        1 -> { (data as FocusManager).moveFocus(FocusDirection.Down)
        Unit }
        2 -> { val text = p1 as String
        (data as (String) -> Unit).invoke(toEnglishDigits(text).take(15))
        Unit }
        // Unlike most branches, this returns an object built from the renderer instead of Unit.
        3 -> EffectDisposer(5, data as PdfPageRenderer)
        4 -> { (data as () -> Unit).invoke()
        Unit }
        5 -> { (data as MutableIntState).intValue = p1 as Int
        Unit }
        // p1 must be a Pair of file contents and file name; the file is written into the cache
        // directory under that name, replacing any earlier file with the same name.
        6 -> { val (bytes, name) = p1 as Pair<ByteArray, String>
        val context = data as Context
        val file = File(context.cacheDir, name)
        file.writeBytes(bytes)
        // The authority is the package name plus ".fileprovider", and FileProvider throws if the
        // file lies outside the paths configured for that authority.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent("android.intent.action.SEND").apply {
            type = "text/csv"
            putExtra("android.intent.extra.STREAM", uri)
            addFlags(1)
        }
        // The chooser uses the file name as its title.
        context.startActivity(Intent.createChooser(intent, name))
        Unit }
        7 -> { val builder = p1 as JsonObjectBuilder
        val wrapper = data as ItemWrapper
        builder.put("bank_item_id", wrapper.item.id)
        builder.put("points", (wrapper.ratioState.value as Number).toDouble())
        Unit }
        8 -> { val builder = p1 as JsonArrayBuilder
        // A pack with null items produces an empty JSON array rather than failing.
        val items: List<QuestionBankItem> = (data as QuestionPack).items ?: emptyList()
        for (item in items) {
            builder.addJsonObject(BankItemLambda(item, 2))
        }
        Unit }
        9 -> { val card = p1 as StudentReportCard
        val studentId = (data as FamilyChildCards).student_id
        // The key is the student id followed directly by the period id, or the class name if there
        // is no period, or nothing; student "s1" with no period and class "7A" gives "s17A".
        val id = card.period?.id ?: card.class_name ?: ""
        studentId + id }
        10 -> { val track = data as VideoTrack
        val renderer = p1 as TextureViewRenderer
        // The renderer is tagged before it is detached, and runCatching swallows any
        // removeRenderer failure so the posted task still runs.
        renderer.tag = CallVideoViews.releasedTag
        runCatching { track.removeRenderer(renderer) }
        renderer.post(RendererTasks(4, renderer))
        Unit }
        // Produces "name: serialName" for the element at index p1.
        11, 13 -> (data as SerialDescriptor).run { getElementName(p1 as Int) + ": " + getElementDescriptor(p1).serialName }
        12 -> { (p1 as ClassSerialDescriptorBuilder).annotations = (data as KSerializer<*>).descriptor.annotations
        Unit }
        14 -> { val triple = (data as KSerializer<*>).descriptor
        // Copies exactly the first three elements of the serializer's descriptor, so that
        // descriptor must have at least three.
        for (i in 0..2) (p1 as ClassSerialDescriptorBuilder).element(triple.getElementName(i), triple.getElementDescriptor(i))
        Unit }
        else -> { p1 as List<*>
        data as KSerializer<*> }
    } }
}
