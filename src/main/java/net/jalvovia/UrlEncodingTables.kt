package net.jalvovia

/**
 * The byte sets and the escape of URL percent-encoding (RFC 3986) that ByteEncodingOrBackupHandler's
 * kind 0 appends by: unreserved bytes and the delimiters a query may hold pass as they are.
 */
object UrlEncodingTables {
    @JvmField
    val unreservedBytes: Set<Byte> =
        (('a'..'z') + ('A'..'Z') + ('0'..'9') + "-._~".toList()).map { it.code.toByte() }.toSet()

    @JvmField
    val safeBytes: Set<Byte> = "!$&'()*+,;=:@/?".map { it.code.toByte() }.toSet()

    @JvmStatic
    fun percentEncode(byte: Byte): String = "%%%02X".format(byte.toInt() and 0xff)
}
