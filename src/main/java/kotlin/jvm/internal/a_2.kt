/*
 * Walks an array front to back through a cursor index; reading past the end throws
 * NoSuchElementException with the cursor left unchanged.
 */
package kotlin.jvm.internal

/** An iterator over an array. */
private class a_2<T> (
    array: Array<out T>
) : Iterator<T> {
    private var a: Int = 0
    private val b: Array<out T> = array

    override fun hasNext(): Boolean =
        a < b.size

    override fun next(): T {
        try {
            return b[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            a--
            throw NoSuchElementException(e.message)
        }
    }
}
