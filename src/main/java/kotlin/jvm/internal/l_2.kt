package kotlin.jvm.internal

import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableIterable
import kotlin.jvm.internal.markers.KMutableList

object l_2 {
    /**
     * Casts given object to `MutableIterable` or throws [ClassCastException].
     *
     * @param [o] object to cast
     */
    @JvmStatic
    fun a(o: Any?): MutableIterable<*>? {
        // Read-only objects carrying KMappedMarker would pass the plain cast below, so they are rejected
        // here with the expected type name.
        if (o is KMappedMarker && o !is KMutableIterable) g(o, "kotlin.collections.MutableIterable")
        return c(o);
    }

    /**
     * Casts given object to `MutableList` or throws [ClassCastException].
     *
     * @param [o] object to cast
     */
    @JvmStatic
    fun b(o: Any?): MutableList<*>? {
        if (o is KMappedMarker && o !is KMutableList) g(o, "kotlin.collections.MutableList")
        return d(o)
    }

    /**
     * Casts given object to `Iterable` or throws [ClassCastException].
     *
     * @param [o] object to cast
     */
    @JvmStatic
    fun c(o: Any?): MutableIterable<*>? {
        try {
            return o as MutableIterable<*>?
        } catch (e: ClassCastException) {
            throw f(e)
        }
    }

    @JvmStatic
    fun d(o: Any?): MutableList<*>? {
        try {
            return o as MutableList<*>?
        } catch (e: ClassCastException) {
            throw f(e)
        }
    }

    @JvmStatic
    private fun <T : Throwable> e(e: T): T {
        // Frames from this class are removed, so the trace starts at the caller.
        return Intrinsics.sanitizeStackTrace(e, l_2::class.java.getName())
    }

    @JvmStatic
    fun f(exception: ClassCastException): ClassCastException {
        // Always throws; the return type only lets callers write throw f(e).
        throw e(exception)
    }

    /**
     * Throws [ClassCastException] describing 'from' and 'to' types and why the cast is impossible.
     *
     * @param [value] object of the incorrect type.
     * @param [expectedType] name of the expected Kotlin type.
     */
    @JvmStatic
    fun g(value: Any?, expectedType: String) {
        // A null value is reported as "null" instead of a class name.
        h((if (value == null) "null" else value.javaClass.name) + " cannot be cast to " + expectedType)
    }

    /**
     * Throws [ClassCastException] with a given message.
     *
     * @param [message] exception message.
     */
    @JvmStatic
    fun h(message: String) {
        throw f(ClassCastException(message))
    }
}
