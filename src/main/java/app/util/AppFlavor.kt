package app.util

/**
 * Byte helpers of the block arithmetic in app.coroutines.CustomerApiClient.
 */
object AppFlavor {

    /** Writes [value] big-endian into the eight bytes of [bytes] from [offset]. */
    @JvmStatic
    fun writeLong(bytes: ByteArray, value: Long, offset: Int) {
        for (i in 0 until 8) {
            bytes[offset + i] = (value ushr (56 - 8 * i)).toByte()
        }
    }
}
