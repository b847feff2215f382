/*
 * Persists and loads app model objects through a `Realm` type, with a table that maps each model
 * class to a `DbModel` class that converts between the two. All state and operations sit in the
 * companion object, so they are shared process-wide. Public calls are moved onto one named storage
 * thread. There they open a realm and do their work inside `realm.write`, retried up to three
 * times, then close the realm. A model class must be registered before it can be stored, queried
 * or deleted, and the setters should run before the first operation. `QueryFilter` builds the
 * query strings used to pick rows, and its flags are copied onto loaded `Flaggable` rows.
 */
package com.fenmevik.firestart.storage

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import cache.CachedModel
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.app.LoadCategoriesTask
import de.garbelio.trackmytime.model.tracking.TrackingItem
import persistence.DbModel
import persistence.Deletable
import persistence.Flaggable
import persistence.QueryProvider
import persistence.StorageUtils
import util.ValueHolder

/**
 * Has only a private constructor, so the whole API is reached through the companion, either
 * directly or as `RealmStorage.instance`.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class RealmStorage private constructor() {
  companion object {

    /**
     * The same name is given to the dispatcher's thread and is checked in `runOnRealm` to tell
     * whether a call is already running on that thread.
     */
    private const val threadName = "FenmevikStorageThread"
    private val dispatcher = newSingleThreadContext(threadName)

    /**
     * Pairs a prototype `DbModel` with its runtime class. The class is instantiated once per
     * stored item, and the prototype is checked for `QueryProvider` and `Deletable`.
     */
    class Registration(val dbModel: DbModel<*>, val clazz: KClass<*>)

    private var inMemory: Boolean = false
    private var realmFileName = "db.realm"
    private var rxFileName = "db.rx"
    private var encryptionKey: ByteArray? = null
    private var cachedDirectory: String? = null
    private var customPath: String? = null
    /**
     * Keyed by the app model class. Registering the same model class again replaces the earlier
     * entry.
     */
    private val registrations = HashMap<KClass<*>, Registration>()
    private val registeredClassNames = HashSet<KClass<*>>()

    /**
     * Lets `retryOperation` take a suspending lambda through SAM conversion.
     */
    private fun interface SuspendOperation<T> {
        suspend fun invoke(): T
    }

    private val lock = ReentrantLock()
    /**
     * Counts how many locked calls to `runLocked` are currently inside their callback.
     */
    private var lockDepth = 0

    fun setEncryptionKey(key: ByteArray?) {
        this.encryptionKey = key
    }

    fun isInMemory(): Boolean {
        return inMemory
    }

    fun getStorageDirectory(context: Context): String {
        // Falls back to the external directory from `StorageUtils` whenever no directory has been
        // cached.
        return cachedDirectory ?: StorageUtils.getExternalDirectory(context)
    }

    fun setCustomPath(path: String?) {
        customPath = path
        Realm.setAssetFile(path)
    }

    fun setRxFileName(name: String) {
        this.rxFileName = name
        Realm.setFileName(name)
    }

    fun setFileName(name: String) {
        // Which name is replaced depends on whether a key is already set, so `setEncryptionKey`
        // must be called first. Unlike `setRxFileName`, nothing is passed on to `Realm` here.
        if (encryptionKey != null) {
            this.rxFileName = name
        } else {
            this.realmFileName = name
        }
    }

    fun register(modelClass: KClass<*>, storage: DbModel<*>) {
        // The registration stores the runtime class of `storage`, which is not necessarily the
        // declared `DbModel` type.
        val registration = Registration(storage, storage::class)
        registrations[modelClass] = registration
        Realm.register(modelClass, registration.clazz)
        registeredClassNames.add(registration.clazz)
    }

    fun runInBackground(runnable: Runnable) {
        // Blocks the calling thread until the runnable has finished on the storage thread.
        runBlocking {
            runOnRealm {
                runnable.run()
            }
        }
    }

    suspend fun <T> runOnRealm(callback: suspend () -> T): T {
        val callbackLocked: suspend (lock: Boolean) -> T = { lock ->
            runLocked(lock, callback)
        }
        // On the storage thread the callback runs directly and without locking. A lock taken there
        // would not be needed, because that thread runs one block at a time.
        return if (Thread.currentThread().name == threadName) {
            callbackLocked(false)
        } else {
            // From any other thread, the call suspends while it is moved to the single storage
            // thread and runs with the lock held.
            withContext(dispatcher) {
                callbackLocked(true)
            }
        }
    }

    // Holds the storage lock for the outermost call only; nested calls just track the depth
    private suspend fun <T> runLocked(lock: Boolean, callback: suspend () -> T): T {
        if (lock) {
            this.lock.lock()
            lockDepth = lockDepth + 1
        }
        try {
            return callback()
        } finally {
            if (lock) {
                lockDepth = lockDepth - 1
                if (lockDepth == 0) {
                    this.lock.unlock()
                }
            }
        }
    }

    /**
     * Makes up to three attempts. The first success is returned at once, each failure is logged at
     * debug level, and the third exception is rethrown. A result of null only means the callback
     * itself returned null.
     */
    private suspend fun <T> retryOperation(callback: SuspendOperation<T>): T? {
        var throwable: Exception?

        // try to run the callback until 3 attempts had been made, otherwise
        // throw the exception.
        for (i in 1..3) {
            try {
                return callback.invoke()
            } catch (e: Exception) {
                throwable = e
                Log.d(RealmStorage::class.simpleName, "Failure", e)
                if (i >= 3) {
                    throw throwable
                }
            }
        }
        return null
    }

    /**
     * Used as the closing step after every operation, whether or not it failed. The error is
     * logged only when one is passed in, and the close is retried like any other operation.
     */
    private suspend fun handleFailure(realm: Realm, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.e(RealmStorage::class.java.name, "Error in operation, closing: ", throwable)
        }
        retryOperation {
            realm.close()
        }
    }

    /**
     * Already on the storage thread when called from the other operations, so the nested
     * `runOnRealm` runs inline. A null instance after the retries becomes an
     * `IllegalStateException`.
     */
    private suspend fun openRealm(): Realm = runOnRealm {
        val realm = retryOperation {
            Realm.instance()
        }
        realm ?: throw IllegalStateException()
    }

    /**
     * Resolves the `DbModel` class for a model class and filters the query by it. An unregistered
     * class throws before any query is built.
     */
    private fun <M : Any> query(clazz: KClass<M>, realm: Realm, queryFilter: QueryFilter?): Realm.Query<DbModel<M>> {
        val registration = registrations[clazz]
            ?: throw IllegalArgumentException("Class ${clazz.qualifiedName} is not registered")

        var query = realm.where(registration.clazz)
        // A filter whose field is null counts as no filter at all, so the registered
        // `QueryProvider`'s default query applies, while the filter's flags still reach the
        // caller.
        if (queryFilter != null && queryFilter.getField() != null) {
            query = queryFilter.applyTo(query)
        } else {
            val provider = registration.dbModel as? QueryProvider
            if (provider != null) {
                query = query.filter(provider.defaultQuery())
            }
        }
        // Unchecked cast. The rows are instances of the registered `DbModel` class, so the result
        // is typed by the model class.
        return query as Realm.Query<DbModel<M>>
    }

    suspend fun <M : Any> store(item: M?) {
        if (item == null) {
            return
        }
        // A list passed as a single item is handed to `storeAll` as a batch instead of being
        // looked up as its own class.
        if (item is List<*>) {
            storeAll(item.filterNotNull())
            return
        }

        runOnRealm {
            val clazz = item::class
            // Opened outside the retry, so all three write attempts share this one realm instance.
            val realm = openRealm()
            try {
            retryOperation {
                realm.write {
                    Log.i(RealmStorage::class.qualifiedName, "Storing model $item in id=${id()}")
                    // The lookup runs inside the write block. An unregistered class therefore
                    // throws inside the retry, fails all three attempts, and is then rethrown.
                    val registration = registrations[clazz]
                        ?: throw IllegalArgumentException("Class ${clazz.qualifiedName} ($item) is not registered")
                    // `createInstance` needs a constructor that takes no arguments or only
                    // optional ones. Each store writes through a fresh instance made from the
                    // registered class.
                    val dbModel = registration.clazz.createInstance() as DbModel<M>
                    dbModel.fromModel(item, id())
                }
            }
            } finally {
                handleFailure(realm)
            }
        }
    }

    suspend fun <M : Any> storeAll(list: List<M?>?) {
        if (list == null) {
            return
        }

        if (list.isEmpty()) {
            return
        }

        val items: List<M> = list.filterNotNull()

        runOnRealm {
            // Each item is written with the database class registered for its own class, so
            // lists that mix model types are stored whole.
            for (item in items) {
                // The whole batch is checked before the realm is opened, so one unregistered item
                // fails the call before anything is written.
                registrations[item::class]
                    ?: throw IllegalArgumentException("Class ${item::class.qualifiedName} is not registered")
            }

            val realm = openRealm()

            try {
            retryOperation {
                // The elapsed time covers a single attempt, from just before the write transaction
                // to after it returns.
                val start = System.currentTimeMillis()
                realm.write {
                    for (item in items) {
                        // The `!!` cannot fail here, because the loop above has already checked
                        // every item's registration.
                        val dbModel = registrations[item::class]!!.clazz.createInstance() as DbModel<M>
                        dbModel.fromModel(item, id())
                    }
                }
                val elapsed = System.currentTimeMillis() - start
                Log.d("Storage", "Store all took $elapsed ms for ${items.size} entries")
            }
            } finally {
                handleFailure(realm)
            }
        }
    }


    suspend fun write(action: WriteAction) = runOnRealm {
        // Unlike `store`, each attempt opens its own realm. A failed write closes that realm, logs
        // the error and rethrows, so the next attempt starts on a fresh instance.
        retryOperation {
            val realm = openRealm()
            try {
                realm.write { action.execute(this) }
            } catch (e: Exception) {
                handleFailure(realm, e)
                throw e
            }
            handleFailure(realm)
        }
    }


    suspend fun delete(model: CachedModel?) {
        if (model == null) {
            return
        }

        runOnRealm {
            val clazz = model::class
            // Checked before the realm is opened, so this exception is thrown at once and is not
            // retried.
            val registration = registrations[clazz]
                ?: throw IllegalArgumentException("Class ${model.javaClass.name} is not registered")
            val realm = openRealm()
            try {
            retryOperation {
                realm.write {
                    // Picks every row of the registered class whose uuid matches the model's uuid.
                    // With a uuid of `abc`, the filter text is `uuid == "abc"`.
                    val items = where(registration.clazz).filter("uuid == \"${model.uuid}\"").findAll()
                    val dbModel = registration.dbModel
                    // Rows get `onDelete` only when the registered prototype is `Deletable`.
                    // Otherwise the matched rows are left unchanged.
                    if (dbModel is Deletable) {
                        for (item in items) {
                            (item as Deletable).onDelete(id())
                        }
                    }
                }
            }
            } finally {
                handleFailure(realm)
            }
        }
    }

    suspend fun deleteAll(list: List<CachedModel>) {
        if (list.isEmpty()) {
            return
        }

        // The copy is taken before switching threads, so later changes to the caller's list do not
        // affect this batch.
        val models: List<CachedModel> = ArrayList(list)

        runOnRealm {
            // As in storeAll, each model is deleted through the registration of its own class.
            for (model in models) {
                registrations[model::class]
                    ?: throw IllegalArgumentException("Class ${model::class.qualifiedName} is not registered")
            }

            val realm = openRealm()

            try {
            retryOperation {
                realm.write {
                    for (model in models) {
                        val registration = registrations[model::class]!!
                        val items = where(registration.clazz).filter("uuid == \"${model.uuid}\"").findAll()
                        val dbModel = registration.dbModel
                        if (dbModel is Deletable) {
                            for (item in items) {
                                (item as Deletable).onDelete(id())
                            }
                        }
                    }
                }
            }
            } finally {
                handleFailure(realm)
            }
        }
    }

    suspend fun <M : Any> query(clazz: KClass<M>, filter: QueryFilter?): M? =
        runOnRealm {
            // Checked on the storage thread, so the exception reaches the caller from inside
            // `runOnRealm`.
            if (registrations[clazz] == null) {
                throw IllegalArgumentException("Class ${clazz.qualifiedName} is not registered")
            }
            val realm = openRealm()
            // Carries the converted model out of the write block, whose own return value is not
            // used here.
            val holder = ValueHolder<M?>(null)
            try {
            retryOperation {
                realm.write {
                    // Only the first row is converted. If nothing matches, the holder stays null
                    // and the method returns null.
                    val model = query(clazz, realm, filter).first().find() as DbModel<M>?
                    if (model != null) {
                        if (model is Flaggable) {
                            // Flags are written onto the stored row inside the transaction. They
                            // come from the filter, or are 0 when there is no filter.
                            model.flags = filter?.getFlags() ?: 0L
                        }
                        holder.set(model.toModel(id()))
                    }
                }
            }
            } finally {
                handleFailure(realm)
            }
            @Suppress("UNCHECKED_CAST")
            return@runOnRealm holder.get() as M?
        }

    suspend fun <M : Any> findAll(clazz: KClass<M>): List<M> {
        return findAllWhere(clazz, null)
    }

    suspend fun <M : Any> findAllWhere(clazz: KClass<M>, filter: QueryFilter?): List<M> {
        // Unlike `query`, this check runs on the caller's thread before any switch to the storage
        // thread.
        if (registrations[clazz] == null) {
            throw IllegalArgumentException("Class ${clazz.qualifiedName} is not registered")
        }

        return runOnRealm {
            val realm = openRealm()
            val result = try {
            retryOperation {
                // Conversion happens inside the write transaction, so each returned model is built
                // while its row is still readable and after its flags are set.
                realm.write {
                    val items = query(clazz, realm, filter).findAll()
                    val result = ArrayList<M>()
                    for (item in items) {
                        if (item is Flaggable) {
                            item.flags = filter?.getFlags() ?: 0L
                        }
                        val model = item.toModel(id())
                        result.add(model)
                    }
                    result
                }
            }
            } finally {
                handleFailure(realm)
            }
            // Turns a null result from `retryOperation` into an empty list, so callers never get
            // null.
            if (result == null)
                emptyList()
            else
                result
        }
    }


    suspend fun migrateStorage(context: Context, cls: StorageBase, schemaVersion: Int) {
        runOnRealm {
            // Configures the `Realm` type itself, not an instance, so the schema version set here
            // applies to later opens.
            val cfg = Realm

            cfg.setSchemaVersion(schemaVersion)

            // Fixed file names in the external directory are used here, not `realmFileName` or
            // `rxFileName`.
            val oldFile = File(StorageUtils.getExternalDirectory(context), "fenmevik.realm")
            val newFile = File(StorageUtils.getExternalDirectory(context), "fenmevik.rx")
            var result = true

            if (oldFile.exists()) {
                // Any existing `.rx` file is deleted first, so the converted file fully replaces
                // it.
                if (newFile.exists()) {
                    newFile.delete()
                }
                // Convert the legacy database file into the new one, then remove the legacy file
                cfg.convert(oldFile, newFile)
                // Opening and then closing the converted file applies the schema version before
                // the legacy file is removed.
                cfg.open(context, newFile).close()
                result = oldFile.delete()
            } else if (newFile.exists()) {
                // If neither file exists, only the schema version changes.
                cfg.setExisting(true)
                cfg.open(context, newFile).close()
            }

            result
        }
    }

    /** The facade itself, for callers that write `RealmStorage.instance.store(...)`. */
    val instance: Companion
        get() = this

    /**
     * `save`, `storeItem` and `storeCollectionItem` are other names for `store` and behave exactly
     * like it.
     */
    suspend fun <M : Any> save(item: M?) = store(item)

    suspend fun <M : Any> storeItem(item: M?) = store(item)

    suspend fun <M : Any> storeCollectionItem(item: M?) = store(item)

    /**
     * `find`, `findFirst` and `queryFirst` all delegate to the public `query`, returning the first
     * matching model or null.
     */
    suspend fun <M : Any> find(clazz: KClass<M>, filter: QueryFilter?): M? = query(clazz, filter)

    suspend fun <M : Any> findFirst(clazz: KClass<M>, filter: QueryFilter?): M? = query(clazz, filter)

    suspend fun <M : Any> queryFirst(clazz: KClass<M>, filter: QueryFilter?): M? = query(clazz, filter)

    /**
     * Without a filter, the registered default query applies.
     */
    suspend fun <M : Any> queryAll(clazz: KClass<M>, filter: QueryFilter? = null): List<M> = findAllWhere(clazz, filter)

    /**
     * Reified form that takes the class from the type argument, as in `findAll<Recipe>()`.
     */
    suspend inline fun <reified M : Any> findAll(): List<M> = findAll(M::class)

    /** The root collection category (uuid "root"). */
    suspend fun loadCollectionCategory(): CollectionCategory? = query(CollectionCategory::class, QueryFilter("uuid", "root"))

    /** The tracking items of the default query (root items, no templates). */
    suspend fun loadTrackingItems(): List<TrackingItem> = findAll(TrackingItem::class)

    /**
     * A null uuid builds the clause `uuid == null`, so it matches rows that have no uuid, not
     * nothing.
     */
    suspend fun loadCollectionItem(uuid: String?): CollectionItem? = query(CollectionItem::class, QueryFilter("uuid", uuid))

    suspend fun getRecipe(uuid: String?): Recipe? = query(Recipe::class, QueryFilter("uuid", uuid))

    /** The product library: every stored category, in their order (as LoadCategoriesTask fills it). */
    suspend fun loadProductLibrary(): ProductLibrary = ProductLibrary().also { LoadCategoriesTask(it).run() }

    /** Returns once the storage thread has run everything queued before. */
    suspend fun awaitReady() = runOnRealm { }

    /** Runs the block on the storage thread. */
    suspend fun <T> execute(callback: suspend () -> T): T = runOnRealm(callback)

    /** Blocking form of runOnRealm, for callers outside coroutines. */
    fun <T> runOnRealmSync(callback: suspend () -> T): T = runBlocking { runOnRealm(callback) }

    /**
     * Stored locally for `isInMemory` and also passed on to `Realm`.
     */
    fun setInMemory(inMemory: Boolean) {
        this.inMemory = inMemory
        Realm.setInMemory(inMemory)
    }
  }

    /**
     * Appears only as the type of `migrateStorage`'s `cls` parameter.
     */
    abstract class StorageBase

    /**
     * Receives the realm that is open inside the write transaction that `write` runs.
     */
    fun interface WriteAction {
        fun execute(realm: Realm)
    }


    /**
     * Holds one condition: a field, one of four value kinds, and an operator. Conditions can be
     * chained through `and` into a single query string. Flags are not part of the query text and
     * are only copied onto loaded `Flaggable` rows.
     */
    open class QueryFilter(private var field: String? = null, private var value: String? = null, private var booleanValue: Boolean? = null, private var values: Array<String>? = null, private var integerValues: Array<Int>? = null, private var operator: Operator = Operator.EQUAL) {
        /**
         * Each of these four constructors puts its `Boolean` into `booleanValue`, and their
         * trailing parameters are never read.
         */
        constructor(field: String?, value: Boolean?) : this(field, null, value)
        constructor(field: String?, equalTo: Boolean?, unused: Unit? = null) : this(field, null, equalTo)
        constructor(field: String?, state: Boolean?, unused: Int? = null) : this(field, null, state)
        constructor(field: String?, boolValue: Boolean?, unused: Long? = null) : this(field, null, boolValue)
        constructor(field: String?, stringArray: Array<String>?, operator: Operator) : this(field, null, null, stringArray, null, operator)

        enum class Logic {
            OR,
            AND
        }

        enum class Operator {
            EQUAL,
            NOT_EQUAL,
            IN,
            NOT_NULL,
            NOT_NULL_OR_EMPTY,
            GREATER,
            LESS,
            NATIVE
        }

        private var next: QueryFilter? = null
        private var logic: Logic? = null
        private var flags: Long = 0
        /**
         * Marks the argument with AND and links it back to the receiver, then returns the
         * argument. So `a and b` yields `b`, whose expression comes first with `a` inside
         * parentheses.
         */
        infix fun and(parameter: QueryFilter): QueryFilter {
            parameter.logic = Logic.AND
            parameter.next = this
            return parameter
        }

        fun <T> applyTo(query: Realm.Query<T>): Realm.Query<T> {
            if (field == null) {
                return query
            }
            var queryString = operatorClause()
            val next = next
            // A chained filter with a null field is dropped, along with everything linked after
            // it.
            if (next != null && next.field != null) {
                queryString += logicText()
                val other = next.buildExpression()
                // Example: `QueryFilter("name", "x") and QueryFilter("done", false)` gives `done
                // == false and  (name == "x")`, with two spaces, because `logicText` already ends
                // in one.
                queryString += " ($other)"
            }
            return query.filter(queryString)
        }

        private fun buildExpression(): String {
            var queryString = operatorClause()
            val next = next
            if (next != null && next.field != null) {
                queryString += logicText()
                val other = next.buildExpression()
                // Deeper links get no space before the parenthesis, so each further filter is
                // nested one level inside the last.
                queryString += "($other)"
            }

            return queryString
        }

        private fun logicText(): String {
            return when (logic) {
                Logic.OR -> " or "
                Logic.AND -> " and "
                else -> ""
            }
        }

        private fun operatorClause(): String {
            return when (operator) {
                Operator.NOT_EQUAL -> {
                    when {
                        null != value -> field + " != \"$value\""
                        null != booleanValue -> field + " != $booleanValue"
                        else -> field + " == null"
                    }
                }
                Operator.IN -> {
                    // Each string has its single quotes escaped and is then wrapped in single
                    // quotes. `["a", "b'c"]` becomes `field IN {'a','b\'c'}`, and `[1, 2]` becomes
                    // `field IN {1,2}`. With no arrays, the set holds one empty string.
                    var str = "''"
                    if (null != values) {
                        str = values!!.map {
                            it.replace("'", "\\'")
                        }.map { "'$it'" }.joinToString(",")
                    } else if (null != integerValues) {
                        str = integerValues!!.joinToString(",")
                    }
                    field + " IN {$str}"
                }
                Operator.NOT_NULL -> {
                    field + " != null"
                }
                Operator.NOT_NULL_OR_EMPTY -> {
                    // Requires a non-null value with at least one element, for example `tags !=
                    // null && tags.@count > 0`.
                    field + " != null && $field.@count > 0"
                }
                // The value is inserted without quotes, so `("count", "5")` with `GREATER` gives
                // `count > 5`.
                Operator.LESS -> field + " < $value"
                Operator.GREATER -> field + " > $value"
                // Uses the field text as the whole query expression.
                Operator.NATIVE -> field ?: "uuid == null"
                Operator.EQUAL -> {
                    when {
                        // Strings are quoted and booleans are not. With neither set, the clause
                        // tests for null.
                        null != value -> field + " == \"$value\""
                        null != booleanValue -> field + " == $booleanValue"
                        else -> field + " == null"
                    }
                }
            }
        }

        fun getFlags(): Long {
            return flags
        }

        /**
         * Returns this filter so the call can be chained onto construction.
         */
        fun setFlags(flags: Long): QueryFilter {
            this.flags = flags
            return this
        }

        fun getField(): String? = field
    }

    /** Other names callers use for QueryFilter. */
    class Query : QueryFilter {
        constructor(field: String?, value: String?) : super(field, value)
        constructor(field: String?, value: Boolean?) : super(field, null, value)
        constructor(field: String?, boolValue: Boolean?, unused: Long? = null) : super(field, null, boolValue)
    }

    /**
     * Same constructors as `Query`, under another name.
     */
    class Filter : QueryFilter {
        constructor(field: String?, value: String?) : super(field, value)
        constructor(field: String?, value: Boolean?) : super(field, null, value)
        constructor(field: String?, boolValue: Boolean?, unused: Long? = null) : super(field, null, boolValue)
    }

    /**
     * Takes only the string and boolean forms.
     */
    class Condition : QueryFilter {
        constructor(field: String?, value: String?) : super(field, value)
        constructor(field: String?, value: Boolean?) : super(field, null, value)
    }
}
