/*
 * Turns the view model's pending status key into a localized message, sends it to the host, then
 * clears the key. Known keys pick a fixed Persian or English text by isPersian. Any other key goes
 * to localizedStatusMessage. The sent message carries kind 1 or 2, chosen by matching the final
 * text.
 */
package app.feedback

import app.errors.localizedStatusMessage
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.ui.StatusMessage
import app.ui.StatusMessageHost

/**
 * Shows the pending status message of the view model and clears it afterwards.
 * @param sendMessage receives the localized status message.
 */
internal suspend inline fun statusMessageCoroutine(source: MainViewModel, localizer: LocaleStrings,
                                                   sendMessage: StatusMessageHost) {
    // A null key returns at once, so nothing is sent and the view model is left unchanged.
    val messageKey: String = source.toast ?: return
    // display standard internal messages.
    var usedMessage: String? = null
    // For example, "ok" uses savedLabel(). Any key not listed, such as an error key, is passed on
    // with null extra arguments, so its text comes entirely from localizedStatusMessage.
    when (messageKey) {
        "ok" -> usedMessage = localizer.savedLabel()
        "ok-pass" -> usedMessage = if (localizer.isPersian) "رمز به\u200cروز شد." else "Password updated."
        "ok-profile" -> usedMessage = if (localizer.isPersian) "پروفایل ذخیره شد." else "Profile saved."
        "class-ok" -> usedMessage = if (localizer.isPersian) "کلاس ساخته شد." else "Class created."
        "scheduled-ok" -> usedMessage = if (localizer.isPersian) "کلاس برنامه\u200cریزی شد." else "Class scheduled."
        "gallery-ok" -> usedMessage = if (localizer.isPersian) "به گالری اضافه شد." else "Added to the gallery."
        "ok-gallery-download" -> usedMessage = if (localizer.isPersian) "در پوشه\u0654 دانلود ذخیره شد." else "Saved to Downloads."
        "ok-phone-sent" -> usedMessage = if (localizer.isPersian) "کد تأیید پیامک شد." else "Verification code sent by SMS."
        "ok-phone-verified" -> usedMessage = if (localizer.isPersian) "شماره موبایل تأیید شد." else "Mobile number verified."
        "ok-exam-published" -> usedMessage = if (localizer.isPersian) "آزمون منتشر شد. دانش\u200cآموزان می\u200cتوانند آن را ببینند." else "Exam published. Students can see it now."
        "ok-exam-score" -> usedMessage = if (localizer.isPersian) "دانش\u200cآموز نمره را بلافاصله می\u200cبیند." else "The student sees this score immediately."
        "env-production" -> usedMessage = if (localizer.isPersian) "به سرور اصلی تغییر کرد." else "Switched to production."
        "env-staging" -> usedMessage = if (localizer.isPersian) "به سرور آزمایشی تغییر کرد." else "Switched to staging."
        else -> usedMessage = localizedStatusMessage(messageKey, null, null, localizer, null)
    }
    // an unstarted exam or exhausted SMS credits are shown as the second kind of message.
    val saveType = if (usedMessage != (if (localizer.isPersian) "این امتحان هنوز شروع نشده است." else "This exam has not started yet.") &&
        usedMessage != (if (localizer.isPersian) "اعتبار پیامک تمام شده است." else "SMS credits are empty.")) 1 else 2
    // The kind is 2 only when the text exactly equals one of the two strings compared above, in
    // the current language. Any other text, including null, gives kind 1. So rewording either
    // string here or in localizedStatusMessage changes which kind is sent.
    sendMessage.send(StatusMessage(usedMessage, saveType))
    // Clearing comes after send returns, so each key is shown once. If send throws, the key stays
    // pending.
    source.showMessage(null)
}
