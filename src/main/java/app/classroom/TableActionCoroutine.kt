/*
 * Passes table.id and tableId to the suspend callback and returns its result.
 */
package app.classroom

suspend fun <R> TableActionCoroutine(callback: suspend (String, Int?) -> R,
                                     table: TableRosterPerson, tableId: Int?): R {
    return callback(table.id, tableId)
}
