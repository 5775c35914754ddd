package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource (res/font) as a Typeface.
 */
object FontLoader {
    @JvmStatic
    fun load(id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)

    /** The same, under the name the membership screen calls. */
    @JvmStatic
    fun loadFont(id: Int, context: Context): Typeface? = load(id, context)
}
