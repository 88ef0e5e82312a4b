/*
 * Saves an assignment pack through the view model, passing it validation texts chosen by locale,
 * and reports a localized success text only when submit returns non-null.
 */
package app.ui2

import app.localization.LocaleStrings

suspend fun SavePackSuspend(
    viewModel: AssignmentViewModel,
    strings: LocaleStrings,
    onSaved: (String) -> Unit
) {
    // Validation messages for a missing title and for a pack without questions
    val title =
        if (strings.isPersian()) "برای بسته عنوان بنویسید."
        else "Give the pack a title."
    val message =
        if (strings.isPersian()) "بسته باید حداقل یک سؤال داشته باشد."
        else "A pack needs at least one question."
    val saved = viewModel.submit(title, message)
    // A null result means nothing was saved, so onSaved is not called.
    if (saved != null) {
        onSaved(if (strings.isPersian()) "بسته ذخیره شد." else "Pack saved.")
    }
}
