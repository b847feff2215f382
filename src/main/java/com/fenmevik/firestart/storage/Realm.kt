package com.fenmevik.firestart.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject
import persistence.DbModel
import persistence.Storable

/**
 * The store engine behind RealmStorage, kept in one SQLite database per store file.
 *
 * Each stored object is a row of `objects` (class of its storage object, uuid, fields as JSON);
 * a link to another object is kept in the fields as the target's key and in `links`, so that
 * `@links.@count` queries can be answered. An open handle is known by its id (id(), nativeRealm,
 * config, modelLoader(), copy()), which the storage classes get as realmId.
 */
class Realm private constructor(private val path: String, internal val db: SQLiteDatabase) {

    private val handleId = nextId.incrementAndGet()
    private var closed = false

    // Models stored in the running write, so an object reached twice in a graph is stored once
    private val storing = IdentityHashMap<Any, Long>()

    init {
        handles[handleId] = this
    }

    fun id(): Long = handleId

    val nativeRealm: Long
        get() = handleId

    val config: Long
        get() = handleId

    fun modelLoader(): Long = handleId

    fun copy(): Long = handleId

    fun close() {
        if (closed) return
        closed = true
        handles.remove(handleId)
        release(path)
    }

    /** Runs the block in one transaction; nested writes join the outer one. */
    fun <T> write(block: Realm.() -> T): T {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
            if (!db.inTransaction()) storing.clear()
        }
    }

    fun <T : Any> where(clazz: KClass<T>): Query<T> = Query(this, clazz, emptyList())

    fun <T : Any> query(clazz: KClass<T>): Query<T> = where(clazz)

    class Query<T> internal constructor(
        private val realm: Realm,
        private val clazz: KClass<*>,
        private val conditions: List<QueryParser.Expr>
    ) {
        fun filter(text: String): Query<T> = Query(realm, clazz, conditions + QueryParser(text).parse())

        fun where(text: String): Query<T> = filter(text)

        fun query(text: String): Query<T> = filter(text)

        @Suppress("UNCHECKED_CAST")
        fun findAll(): List<T> = conditions.firstNotNullOfOrNull { it as? QueryParser.UuidEquals }
            .let { byUuid -> if (byUuid != null) realm.rowsOf(clazz.java.name, byUuid.uuid) else realm.rowsOf(clazz.java.name) }
            .filter { row -> conditions.all { it.matches(realm, row) } }
            .map { realm.instantiate(it) as T }

        fun find(): List<T> = findAll()

        fun first(): First<T> = First(this)

        class First<T> internal constructor(private val query: Query<T>) {
            fun find(): T? = query.findAll().firstOrNull()
        }
    }

    /** One stored object. */
    class Row(val key: Long, val cls: String, val uuid: String?, val data: JSONObject)

    // ---- rows ----

    internal fun rowsOf(cls: String, uuid: String? = null): List<Row> {
        val result = ArrayList<Row>()
        val cursor = if (uuid == null) {
            db.rawQuery("SELECT key, cls, uuid, data FROM objects WHERE cls = ? ORDER BY key", arrayOf(cls))
        } else {
            db.rawQuery("SELECT key, cls, uuid, data FROM objects WHERE cls = ? AND uuid = ?", arrayOf(cls, uuid))
        }
        cursor.use { c ->
            while (c.moveToNext()) {
                result.add(Row(c.getLong(0), c.getString(1), c.getString(2), JSONObject(c.getString(3))))
            }
        }
        return result
    }

    fun row(key: Long): Row? {
        db.rawQuery("SELECT key, cls, uuid, data FROM objects WHERE key = ?", arrayOf(key.toString())).use { c ->
            if (c.moveToNext()) {
                return Row(c.getLong(0), c.getString(1), c.getString(2), JSONObject(c.getString(3)))
            }
        }
        return null
    }

    internal fun incomingLinks(key: Long): Int {
        db.rawQuery("SELECT COUNT(*) FROM links WHERE dst = ?", arrayOf(key.toString())).use { c ->
            return if (c.moveToNext()) c.getInt(0) else 0
        }
    }

    /** Links to the key from objects that something still links to (a list entry that was taken out of its list stays stored until cleaned up). */
    internal fun heldIncomingLinks(key: Long): Int {
        db.rawQuery("SELECT COUNT(*) FROM links l WHERE l.dst = ? AND EXISTS (SELECT 1 FROM links p WHERE p.dst = l.src)", arrayOf(key.toString())).use { c ->
            return if (c.moveToNext()) c.getInt(0) else 0
        }
    }

    /** A storage object for the row, with uuid and key set. */
    internal fun instantiate(row: Row): Any {
        val cls = Class.forName(row.cls)
        val obj = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        (obj as? Storable<*>)?.uuid = row.uuid
        cls.methods.firstOrNull { it.name == "setKey" && it.parameterTypes.contentEquals(arrayOf(Long::class.javaPrimitiveType)) }
            ?.invoke(obj, row.key)
        return obj
    }

    /**
     * Stores one object for the storage object [storage]: the row of the same class and uuid is
     * updated, else one is added. [fill] writes the fields; returns the row's key.
     */
    fun put(storage: Any, uuid: String?, model: Any, fill: (Writer) -> Unit): Long = write {
        putRow(storage, uuid, model, fill)
    }

    private fun putRow(storage: Any, uuid: String?, model: Any, fill: (Writer) -> Unit): Long {
        storing[model]?.let { return it }
        val cls = storage.javaClass.name
        var key = -1L
        if (uuid != null) {
            db.rawQuery("SELECT key FROM objects WHERE cls = ? AND uuid = ?", arrayOf(cls, uuid)).use { c ->
                if (c.moveToNext()) key = c.getLong(0)
            }
        }
        if (key < 0) {
            val values = ContentValues()
            values.put("cls", cls)
            values.put("uuid", uuid)
            values.put("data", "{}")
            key = db.insertOrThrow("objects", null, values)
        }
        storing[model] = key
        val writer = Writer(this, row(key)?.data)
        fill(writer)
        val values = ContentValues()
        values.put("data", writer.data.toString())
        db.update("objects", values, "key = ?", arrayOf(key.toString()))
        db.delete("links", "src = ?", arrayOf(key.toString()))
        for ((field, target) in writer.links) {
            val link = ContentValues()
            link.put("src", key)
            link.put("field", field)
            link.put("dst", target)
            db.insert("links", null, link)
        }
        return key
    }

    /** A reader on the row at key, null when there is none. */
    fun reader(key: Long): Reader? = row(key)?.let { Reader(this, it) }

    /** Removes the row; links to it are dropped (a list loses the entry, a single link reads null). */
    fun remove(key: Long) {
        if (key < 0) return
        db.delete("objects", "key = ?", arrayOf(key.toString()))
        db.delete("links", "src = ? OR dst = ?", arrayOf(key.toString(), key.toString()))
    }

    /** Stores a linked model through the storage class registered for its class; returns its key. */
    @Suppress("UNCHECKED_CAST")
    fun storeLinked(model: Any): Long {
        storing[model]?.let { return it }
        val storageClass = modelStorage[model::class]
            ?: throw IllegalArgumentException("Class ${model::class.qualifiedName} is not registered")
        val storage = storageClass.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as DbModel<Any>
        return storage.fromModel(model, handleId)
    }

    /** Loads the model stored at key through its storage class. */
    @Suppress("UNCHECKED_CAST")
    fun <M> load(key: Long): M? {
        val row = row(key) ?: return null
        val storage = instantiate(row) as DbModel<M>
        return storage.toModel(handleId)
    }

    /** Collects the fields and links of one object. */
    class Writer internal constructor(private val realm: Realm, private val old: JSONObject?) {
        val data = JSONObject()
        internal val links = ArrayList<Pair<String, Long>>()

        /** Keeps a link or link list as it is stored (for parts of a model that were not loaded). */
        fun keep(name: String) {
            val value = old?.opt(name) ?: return
            data.put(name, value)
            when (value) {
                is Number -> links.add(name to value.toLong())
                is JSONArray -> for (i in 0 until value.length()) links.add(name to value.getLong(i))
            }
        }

        operator fun set(name: String, value: Any?) {
            data.put(name, plain(value))
        }

        fun strings(name: String, list: Collection<*>?) {
            if (list == null) {
                data.put(name, JSONObject.NULL)
                return
            }
            val array = JSONArray()
            list.forEach { array.put(plain(it)) }
            data.put(name, array)
        }

        fun link(name: String, model: Any?) {
            if (model == null) {
                data.put(name, JSONObject.NULL)
                return
            }
            val key = realm.storeLinked(model)
            data.put(name, key)
            links.add(name to key)
        }

        fun links(name: String, list: Collection<*>?) {
            val array = JSONArray()
            list?.filterNotNull()?.forEach {
                val key = realm.storeLinked(it)
                array.put(key)
                links.add(name to key)
            }
            data.put(name, array)
        }

        private fun plain(value: Any?): Any = when (value) {
            null -> JSONObject.NULL
            is Date -> value.time
            is Enum<*> -> value.name
            is Boolean, is Number, is String -> value
            else -> value.toString()
        }
    }

    /** Reads the fields and links of one stored object. */
    class Reader(private val realm: Realm, val row: Row) {
        private val data = row.data

        fun has(name: String): Boolean = data.has(name) && !data.isNull(name)

        fun string(name: String): String? = if (has(name)) data.get(name).toString() else null

        fun bool(name: String): Boolean = has(name) && data.optBoolean(name)

        fun boolOrNull(name: String): Boolean? = if (has(name)) data.optBoolean(name) else null

        fun int(name: String): Int = data.optInt(name)

        fun intOrNull(name: String): Int? = if (has(name)) data.optInt(name) else null

        fun long(name: String): Long = data.optLong(name)

        fun longOrNull(name: String): Long? = if (has(name)) data.optLong(name) else null

        fun double(name: String): Double = data.optDouble(name, 0.0)

        fun doubleOrNull(name: String): Double? = if (has(name)) data.optDouble(name) else null

        fun float(name: String): Float = double(name).toFloat()

        fun floatOrNull(name: String): Float? = doubleOrNull(name)?.toFloat()

        fun date(name: String): Date? = longOrNull(name)?.let { Date(it) }

        fun strings(name: String): MutableList<String> {
            val array = data.optJSONArray(name) ?: return ArrayList()
            return MutableList(array.length()) { array.get(it).toString() }
        }

        fun <M> link(name: String): M? = longOrNull(name)?.let { realm.load<M>(it) }

        fun <M> links(name: String): MutableList<M> {
            val array = data.optJSONArray(name) ?: return ArrayList()
            val result = ArrayList<M>()
            for (i in 0 until array.length()) {
                realm.load<M>(array.getLong(i))?.let { result.add(it) }
            }
            return result
        }
    }

    companion object {
        const val DEFAULT_FILE_NAME = "fenmevik.rx"

        private val nextId = AtomicLong(0)
        private val handles = ConcurrentHashMap<Long, Realm>()
        private val modelStorage = ConcurrentHashMap<KClass<*>, KClass<*>>()

        // Open databases by path, with the number of handles on each
        private val openDbs = HashMap<String, Pair<SQLiteDatabase, Int>>()
        private const val MEMORY = ":memory:"

        private var context: WeakReference<Context>? = null
        private var fileName = DEFAULT_FILE_NAME
        private var schemaVersion = 0
        private var existing = false
        private var inMemory = false

        fun setContext(context: WeakReference<out Context?>?) {
            this.context = context?.get()?.let { WeakReference(it.applicationContext ?: it) }
        }

        fun setFileName(name: String) {
            fileName = name
        }

        fun setSchemaVersion(version: Int) {
            schemaVersion = version
        }

        fun setExisting(existing: Boolean) {
            this.existing = existing
        }

        fun setInMemory(inMemory: Boolean) {
            this.inMemory = inMemory
        }

        // The bundled store (an app resource such as raw/products.realm) that a missing main store
        // file, or a missing store file of the same name, starts as a copy of
        private var assetFile: String? = null

        fun setAssetFile(path: String?) {
            assetFile = path
        }

        private fun copyAsset(file: File) {
            val asset = File(assetFile ?: return)
            val ctx = context?.get() ?: return
            if (file.exists() || (file.name != asset.name && file.path != defaultFile().absolutePath)) return
            val id = ctx.resources.getIdentifier(asset.nameWithoutExtension, asset.parent, ctx.packageName)
            if (id != 0) ctx.resources.openRawResource(id).use { input -> file.outputStream().use { input.copyTo(it) } }
        }

        /** Which storage class stores a model class (fed by RealmStorage.register). */
        fun register(modelClass: KClass<*>, storageClass: KClass<*>) {
            modelStorage[modelClass] = storageClass
        }

        /** The open handle a storage class was given as realmId. */
        fun of(realmId: Long): Realm =
            handles[realmId] ?: throw IllegalStateException("No open store with id $realmId")

        private fun requireContext(): Context =
            context?.get() ?: throw IllegalStateException("Realm.setContext was not called")

        /** The data directory that holds the main store. */
        fun directory(context: Context): File = File(context.filesDir, "datafiles")

        /** The main store's file. */
        fun defaultFile(): File = File(directory(requireContext()), fileName)

        /** Opens the main store. */
        fun instance(): Realm = if (inMemory) acquire(MEMORY) else acquire(defaultFile().absolutePath)

        fun openDefault(): Realm = instance()

        /** Opens the store in the given file. */
        fun open(context: Context, file: File): Realm {
            if (this.context?.get() == null) setContext(WeakReference(context))
            return acquire(file.absolutePath)
        }

        /** Deletes a store file; it must not be open. */
        fun delete(file: File): Boolean {
            synchronized(openDbs) {
                openDbs.remove(file.absolutePath)?.first?.close()
            }
            return SQLiteDatabase.deleteDatabase(file)
        }

        /** Writes a consistent copy of the main store to the given file. */
        fun prepareCopy(file: File) {
            val source = defaultFile()
            synchronized(openDbs) {
                val open = openDbs[source.absolutePath]?.first?.takeIf { it.isOpen }
                open?.beginTransaction()
                try {
                    file.parentFile?.mkdirs()
                    source.copyTo(file, overwrite = true)
                    open?.setTransactionSuccessful()
                } finally {
                    open?.endTransaction()
                }
            }
        }

        /** The schema version kept in the main store file, null when there is none. */
        fun storedSchemaVersion(): Int? {
            val file = if (inMemory) null else defaultFile()
            if (file != null && !file.exists()) return null
            if (file != null) SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { return it.version }
            val realm = instance()
            try {
                return realm.db.version
            } finally {
                realm.close()
            }
        }

        /**
         * Turns a legacy store file into the current format. A file that is already SQLite is
         * copied; the legacy Realm format can't be read here, so such a file is kept beside it
         * as `<name>.bak` and the new store starts empty.
         */
        fun convert(from: File, to: File) {
            val header = ByteArray(15)
            val isSqlite = from.inputStream().use { it.read(header) == header.size } &&
                String(header, Charsets.US_ASCII) == "SQLite format 3"
            if (isSqlite) {
                from.copyTo(to, overwrite = true)
            } else {
                from.copyTo(File(from.path + ".bak"), overwrite = true)
            }
        }

        private fun acquire(path: String): Realm {
            synchronized(openDbs) {
                val open = openDbs[path]
                val db = if (open != null && open.first.isOpen) {
                    openDbs[path] = open.first to open.second + 1
                    open.first
                } else {
                    val db = if (path == MEMORY) {
                        SQLiteDatabase.create(null)
                    } else {
                        File(path).parentFile?.mkdirs()
                        copyAsset(File(path))
                        SQLiteDatabase.openOrCreateDatabase(File(path), null).apply {
                            // A store file is copied as a whole (backups), so no write-ahead log
                            disableWriteAheadLogging()
                        }
                    }
                    createSchema(db)
                    openDbs[path] = db to 1
                    db
                }
                return Realm(path, db)
            }
        }

        private fun release(path: String) {
            synchronized(openDbs) {
                val open = openDbs[path] ?: return
                if (path == MEMORY || open.second > 1) {
                    openDbs[path] = open.first to maxOf(open.second - 1, 0)
                } else {
                    openDbs.remove(path)
                    open.first.close()
                }
            }
        }

        private fun createSchema(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS objects (key INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT NOT NULL, uuid TEXT, data TEXT NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS objects_uuid ON objects (cls, uuid)")
            db.execSQL("CREATE TABLE IF NOT EXISTS links (src INTEGER NOT NULL, field TEXT NOT NULL, dst INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX IF NOT EXISTS links_src ON links (src)")
            db.execSQL("CREATE INDEX IF NOT EXISTS links_dst ON links (dst)")
            if (db.version < schemaVersion) db.version = schemaVersion
        }
    }
}
