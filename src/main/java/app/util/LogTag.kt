package app.util

// Log tag for any object: its class's simple name. Inside a View the member View.tag hides the
// property form, so views call tag().

val Any.logTag: String get() = javaClass.simpleName

fun Any.logTag(): String = javaClass.simpleName

@JvmName("logTagOf")
fun logTag(obj: Any): String = obj.javaClass.simpleName

val Any.tag: String get() = javaClass.simpleName

fun Any.tag(): String = javaClass.simpleName
