package httputil

object ByteConstants {
    @JvmField
    val bytes = ByteArray(0)
}
