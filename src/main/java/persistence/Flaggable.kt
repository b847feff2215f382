package persistence

/**
 * A storage object whose loading depends on flags given with the query.
 */
interface Flaggable {
    var flags: Long
}
