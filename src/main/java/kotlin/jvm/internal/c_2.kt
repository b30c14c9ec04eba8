@file:JvmName("c_2")

package kotlin.jvm.internal

private val a: Array<Any?> = arrayOfNulls<Any>(0)
/**
 * Implementations of toArray() methods for collections.
 */

/**
 * Implementation of the `toArray` method for the given collection without parameters.
 *
 * @return an array containing all of the elements in this collection.
 */
internal fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val iterator = collection.iterator()
    // The reported size can disagree with the iterator, so an iterator that is already empty also
    // returns the shared empty array.
    if (!iterator.hasNext()) return a

    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half, so index 10 gives (31 ushr 1) = 15. ushr keeps a product past
            // Int.MAX_VALUE from going negative, and the check below catches any growth that still
            // fails.
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                // Capped at Int.MAX_VALUE - 2; once the array is that large, it cannot grow any
                // further.
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ended before the reported size, so the unused trailing slots are
            // trimmed off.
            if (!iterator.hasNext()) return result.copyOf(index)
        }
    }
}


/**
 * Implementation of the `toArray` method for the given collection with a destination array parameter.
 *
 * @param array is an array, into which the elements of this collection are to be stored, if it is big enough;
 *              otherwise, a new array of the same runtime type is allocated.
 * @return an array containing all of the elements in this collection.
 */
internal fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // An empty collection writes null at index 0 of the caller's array to mark the end.
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    // The caller's array is reused if it fits; otherwise a new one gets the same component type.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
            array::class.java.componentType, size
    ) as Array<Any?>

    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                return if (result === array) {
                    // A null right after the last element marks the end when the caller's array is
                    // longer.
                    array[index] = null
                    array
                } else {
                    result.copyOf(index)
                }
            }
        }
    }
}
