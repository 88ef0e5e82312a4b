package app.ui2

import org.json.JSONArray
import org.json.JSONObject

/** A JSON object of the given key and value pairs, in order. */
fun jsonOf(vararg pairs: Any?): JSONObject = JSONObject().apply { for (i in pairs.indices step 2) put(pairs[i] as String, pairs[i + 1]) }

/** The strings of a JSON array text. */
fun jsonStringList(json: String): List<String> = JSONArray(json).let { a -> List(a.length()) { a.getString(it) } }

/** An exam answer as the student gave it: a choice answer's JSON list (as AnswerJsonBuilder writes it) as its items joined, other text as it is. */
fun answerText(answer: String): String = runCatching { jsonStringList(answer).joinToString(", ") }.getOrDefault(answer)
