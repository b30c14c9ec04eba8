/*
 * Byte array helpers: the plus operator joins two arrays, and two functions turn bytes into
 * lowercase two-digit hex text, with 0xff giving "ff".
 */
@file:JvmName("ByteUtils")

package se.raldera.raldera.cache2

operator fun ByteArray.plus(byteArray: ByteArray): ByteArray {
    // copyOf pads the tail with zeros, and copyInto then fills it.
    val result = copyOf(size + byteArray.size)
    byteArray.copyInto(result, size)

    return result
}

fun toHexString(byteInput: ByteArray): String {
    val s = StringBuilder()
    for (b in byteInput) {
        val formatted: String = java.lang.String.format("%02x", b)
        s.append(formatted)
    }
    return s.toString()
}

fun ByteArray.joinHex(): String = this.joinToString("") { b ->
    java.lang.String.format("%02x", b)
}
