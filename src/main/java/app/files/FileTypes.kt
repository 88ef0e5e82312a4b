/*
 * True only for a non-null name ending in .pdf, in any letter case.
 */
package app.files

fun isPdfFile(name: String?): Boolean = name?.endsWith(".pdf", ignoreCase = true) == true
