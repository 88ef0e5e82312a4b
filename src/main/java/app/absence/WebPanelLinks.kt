package app.absence

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.ApiConfig

/** The web panel's billing page, in the app's language; nothing is bought in the app. */
fun openWebPanel(context: Context, s: LocaleStrings) = openInBrowser(context, "/billing", s)

/** The web panel's SMS-pack page, in the app's language. */
fun openSmsPackPurchase(context: Context, s: LocaleStrings) = openInBrowser(context, "/billing/sms", s)

private fun openInBrowser(context: Context, path: String, s: LocaleStrings) {
    val url = ApiConfig.webOrigin(ApiConfig.API_URL) + path + "?lang=" + (if (s.isPersian()) "fa" else "en")
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
