/*
 * Share-mode codes passed to fennevioJni.connect when a terminal connects to a reader.
 */
package android.smartcardio.constants

object ShareMode {
    const val SHARE_MODE_EXCLUSIVE: Int = 1

    const val SHARE_MODE_SHARE: Int = 2

    const val SHARE_MODE_DIRECT: Int = 3
}
