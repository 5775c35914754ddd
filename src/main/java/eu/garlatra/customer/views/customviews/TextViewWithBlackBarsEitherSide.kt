/*
 * Draws filled bars to the left and right of the text on every draw. The gap between the bars and
 * the height of each bar are scaled from the measured text bounds by two dimension resources. The
 * bars are centred on the view, and setTextColor also records the bar colour.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import eu.garlatra.customer.R

class TextViewWithBlackBarsEitherSide(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {
    private val typedValue = TypedValue()
    private var barColor = Color.BLACK
    private val paint = Paint()
    private val rightBarBounds = Rect()
    private val leftBarBounds = Rect()
    var bounds = Rect()
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = this.text.toString()
        // getTextBounds fills the reused bounds field, so no new Rect is allocated on each draw.
        getPaint().getTextBounds(text, 0, text.length, this.bounds)
        val resources = this.resources
        resources.getValue(R.dimen.leftAlignmentPercentage, this.typedValue, true)
        // This is half the text width times the resource factor. For example, a 200px text with a
        // factor of 1.2 gives 120, leaving a gap from width/2 - 120 to width/2 + 120.
        val textWidth = (this.bounds.width() * this.typedValue.float / 2.0f).toInt()
        this.resources.getValue(R.dimen.heightNormalizationPercentage, this.typedValue, true)
        // The bar spans the text height times the second factor, split evenly above and below the
        // vertical centre of the view.
        val heightPercentage = this.bounds.height() / 2.0 * this.typedValue.float
        val topBarBarY = (this.height / 2 + heightPercentage).toInt()
        val bottomBarY = (this.height / 2 - heightPercentage).toInt()
        // Rect's set takes left, top, right, bottom; the left bar runs from x = 0 to the start of
        // the gap, and the right bar from the end of the gap to the full width.
        this.leftBarBounds[0, topBarBarY, this.width / 2 - textWidth] = bottomBarY
        this.rightBarBounds[this.width / 2 + textWidth, topBarBarY, this.width] = bottomBarY
        this.paint.style = Paint.Style.FILL
        this.paint.color = barColor
        canvas.drawRect(this.rightBarBounds, getPaint())
        canvas.drawRect(this.leftBarBounds, getPaint())
    }

    /**
     * Stores the colour before delegating, so the next onDraw picks it up as barColor.
     */
    override fun setTextColor(color: Int) {
        barColor = color
        super.setTextColor(color)
    }
}
