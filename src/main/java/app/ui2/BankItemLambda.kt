package app.ui2

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import ltd.adamcodes.zclass.data.QuestionBankItem

/**
 * Kind 0 matches a QuestionBankItem by id, kind 1 an ItemWrapper wrapping one; other kinds write id
 * and points.
 */
internal fun bankItemLambda(kind: Int, item: QuestionBankItem): (Any?) -> Any? {
    return when (kind) {
        0 -> { other ->
            val questionItem = other as QuestionBankItem
            questionItem.id == item.id
        }
        1 -> { other ->
            val quizItem = other as ItemWrapper
            quizItem.item.id == item.id
        }
        else -> { builder ->
            val objectBuilder = builder as JsonObjectBuilder
            objectBuilder.put("bank_item_id", item.id)
            objectBuilder.put("points", item.pointsValue)
            Unit
        }
    }
}

/** The item lambda of [kind] in the shape that a JSON object builder takes (content ActionLambda's case 8 writes kind 2). */
class BankItemLambda(private val item: QuestionBankItem, private val kind: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        bankItemLambda(kind, item)(builder)
    }
}
