package androidx.recyclerview.widget

/**
 * The cart products grid's span lookup under its caller's name (app.cart2.CartFragment G_2(1)):
 * every row takes the given number of columns.
 */
class G_2(private val spanSize: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = spanSize
}
