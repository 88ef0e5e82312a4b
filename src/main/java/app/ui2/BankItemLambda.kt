package app.ui2

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import ltd.adamcodes.zclass.data.QuestionBankItem

/**
 * Writes one bank item of a pack into a pack body. Kind 2 (publishing a pack as a copy) writes the
 * item's id and its points in the pack.
 */
class BankItemLambda(private val item: QuestionBankItem, private val kind: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("bank_item_id", item.id)
        builder.put("points", item.pointsValue)
    }
}
