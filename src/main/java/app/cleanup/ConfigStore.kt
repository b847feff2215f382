/*
 * Key-value settings persisted through RealmStorage, where each scalar is a ConfigValue string
 * record and each list is a ConfigValueList record, both looked up by their "uuid" field. Scalar
 * getters query storage on every call and parse the stored string. Lists additionally go through
 * an in-memory map that getList fills on first successful read and setList overwrites before
 * storing.
 */
package app.cleanup

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.ConfigValueList

object ConfigStore {

    val instance: ConfigStore
        get() = this

    /**
     * Only drops cached lists; stored records stay, so the next getList reloads them from storage.
     */
    fun clear() {
        cache.clear()
    }

    /**
     * The default applies only when the record or its value is absent; a stored non-numeric string
     * makes toInt throw NumberFormatException.
     */
    suspend fun getInt(key: String, defaultValue: Int): Int {
        return RealmStorage.instance.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", key))?.value?.toInt() ?: defaultValue
    }

    suspend fun getLong(key: String, defaultValue: Long): Long {
        return RealmStorage.instance.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", key))?.value?.toLong() ?: defaultValue
    }

    suspend fun getString(key: String): String? {
        return RealmStorage.instance.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", key))?.value
    }

    /**
     * Only the exact string "true" gives true; any other stored text, such as "TRUE", gives false
     * rather than the default.
     */
    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return RealmStorage.instance.query(ConfigValue::class, RealmStorage.QueryFilter("uuid", key))?.value?.let {
            it == "true"
        } ?: defaultValue
    }

    /**
     * Holds list values only, keyed like the stored records; scalar getters never consult it.
     */
    private val cache = HashMap<String,List<String>>()

    /**
     * A cache hit skips the query; a missing record yields null and is not cached, so later calls
     * query again.
     */
    suspend fun getList(key: String): List<String>? {
        return cache[key] ?: run {
            val record = RealmStorage.instance.query(ConfigValueList::class, RealmStorage.QueryFilter("uuid", key))
            val list = record?.values
            list?.also { cache[key] = it }
        }
    }
    /**
     * Never touches storage, so it returns null until getList or setList has filled this key.
     */
    fun getCachedList(name: String): List<String>? {
        return cache[name]
    }
    suspend fun setInt(key: String, value: Int) {
        saveValue(key, value.toString())
    }

    suspend fun setLong(key: String, value: Long) {
        saveValue(key, value.toString())
    }

    suspend fun saveValue(key: String, value: String) {
        RealmStorage.instance.store(ConfigValue(key, value))
    }

    suspend fun setList(key: String, list: List<String>) {
        // The same mutable copy is both cached and stored, so later changes to the caller's list
        // affect neither.
        val mlist = list.toMutableList()
        cache[key] = mlist
        RealmStorage.instance.store(ConfigValueList(key, mlist))
    }
    suspend fun setBoolean(key: String, value: Boolean) {
        saveValue(key, value.toString())
    }

    suspend fun putList(key: String, list: List<String>) = setList(key, list)

    suspend fun getSet(key: String): Set<String>? = getList(key)?.toSet()

    suspend fun stringValue(key: String): String? = getString(key)

    suspend fun putBoolean(key: String, value: Boolean) = setBoolean(key, value)

    suspend fun setString(key: String, value: String) = saveValue(key, value)
}
