package ltd.adamcodes.zclass.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Persists small pieces of session state (token, cached user/school, the
 * device id and the locale preference) in encrypted shared preferences,
 * falling back to plain preferences when encryption is unavailable.
 */
class SessionStore(context: Context) {

    private val prefs: SharedPreferences =
        try {
            val key = androidx.security.crypto.MasterKeys.getOrCreate(androidx.security.crypto.MasterKeys.AES256_GCM_SPEC)
            androidx.security.crypto.EncryptedSharedPreferences.create(
                "zclass_session",
                key,
                context,
                androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            context.getSharedPreferences("zclass_session_plain", Context.MODE_PRIVATE)
        }
    private val json = Json { configureJson(this) }

    companion object {
        /** The session cache's Json settings. */
        @JvmStatic
        fun configureJson(builder: JsonBuilder) = with(builder) {
            // Cached blobs that carry fields the current classes lack still decode instead of failing.
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        private const val KEY_TOKEN = "token"
        private const val KEY_DEVICE = "device_id"
        private const val KEY_LOCALE = "locale"
        private const val KEY_STAGING = "use_staging"
        private const val KEY_USER = "user"
        private const val KEY_SCHOOL = "school"
        private const val KEY_STATS = "manager_stats"
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)
    fun setToken(value: String?) = prefs.edit { putString(KEY_TOKEN, value) }

    /** Stable per-install identifier, generated and stored on first use. */
    fun getDeviceId(): String {
        val existing = prefs.getString(KEY_DEVICE, null)
        // A blank stored id counts as absent and is replaced by a fresh UUID.
        if (!existing.isNullOrBlank()) return existing
        val generated = UUID.randomUUID().toString()
        prefs.edit { putString(KEY_DEVICE, generated) }
        return generated
    }
    fun setDeviceId(value: String) = prefs.edit { putString(KEY_DEVICE, value) }

    fun getLocale(): String = prefs.getString(KEY_LOCALE, "fa") ?: "fa"
    fun setLocale(value: String) = prefs.edit { putString(KEY_LOCALE, value) }

    /** Whether the app should target the staging backend. Defaults to `false`
     *  when the persisted choice is absent. */
    fun getUseStaging(): Boolean = prefs.getBoolean(KEY_STAGING, false)
    fun setUseStaging(value: Boolean) = prefs.edit { putBoolean(KEY_STAGING, value) }

    // The blobs below are stored in the prefs as JSON strings.

    // Entries that fail to decode are returned as null; unknown keys are ignored.
    fun getCachedUser(): User? =
        prefs.getString(KEY_USER, null)?.let {
            runCatching { json.decodeFromString(User.serializer(), it) }.getOrNull()
        }

    /**
     * Passing null stores null, which removes the entry, so getCachedUser then returns null.
     */
    fun setCachedUser(value: User?) = prefs.edit {
        putString(
            KEY_USER,
            value?.let { json.encodeToString(User.serializer(), it) },
        )
    }

    fun getCachedSchool(): School? =
        prefs.getString(KEY_SCHOOL, null)?.let {
            runCatching { json.decodeFromString(School.serializer(), it) }.getOrNull()
        }

    fun setCachedSchool(value: School?) = prefs.edit {
        putString(
            KEY_SCHOOL,
            value?.let { json.encodeToString(School.serializer(), it) },
        )
    }

    fun getCachedManagerStats(): SchoolStats? =
        prefs.getString(KEY_STATS, null)?.let {
            runCatching { json.decodeFromString(SchoolStats.serializer(), it) }.getOrNull()
        }

    fun setCachedManagerStats(value: SchoolStats?) = prefs.edit {
        putString(
            KEY_STATS,
            value?.let { json.encodeToString(SchoolStats.serializer(), it) },
        )
    }

    /** Wipe session-bound state — token, cached user/school/stats. Preserves
     *  the device id, the locale preference and the staging flag. */
    fun clear() {
        val locale = getLocale()
        // Read directly rather than through getDeviceId, so clearing never generates and stores a
        // new id.
        val device = prefs.getString(KEY_DEVICE, null)
        val staging = getUseStaging()
        // This wipes every key, which is why the three preserved values are read first and written
        // back afterwards.
        prefs.edit { clear() }
        setLocale(locale)
        setUseStaging(staging)
        // A missing or blank id is not restored; the next getDeviceId call generates a new one.
        if (!device.isNullOrBlank()) setDeviceId(device)
    }
}
