package utils

import android.content.Intent
import android.os.Build
import java.io.Serializable

/**
 * The Serializable extra under name, read the way each API level allows.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T : Serializable> Intent.getExtraCompat(name: String, cls: Class<T>): T =
    (if (Build.VERSION.SDK_INT >= 33) getSerializableExtra(name, cls) else getSerializableExtra(name)) as T
