/*
 * Text view drawn as a rounded button. Its constructor reads a colour and a corner radius from
 * RoundedButton attributes into a fill paint, with colorAccent as the default colour. onDraw
 * paints a rounded background and clips the text to the same shape. With a radius of zero or less
 * nothing extra is drawn, so only the view's own background shows. setBgColor changes the paint
 * colour used on later draws.
 */
package app.com.boxit4me.utils.customviews.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.com.boxit4me.R

class RoundedButton(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {


    private val rectF = RectF()
    private val mPath = Path()
    private val paint = Paint()
    private var buttonCornerRadius = 0f
    private val buttonBackgroundColor: Int

    init {
        val attributeArray = this.context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedButton, 0, 0
        )

        // index 1: corner radius
        buttonCornerRadius = attributeArray.getDimension(
            1,
            0f
        )


        // index 0: background color
        buttonBackgroundColor =
            attributeArray.getColor(
                0,
                ContextCompat.getColor(this.context, R.color.colorAccent)
            )

        attributeArray.recycle()

        initPaint()

    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // The clip is set before the fill and before super.onDraw, so the background and the
            // text both stay inside the rounded corners.
            if (buttonCornerRadius > 0) {
                // Bounds span the whole view and are recomputed on every draw, so the shape
                // follows size changes.
                rectF.set(0f, 0f, width - 0f, height - 0f)
                mPath.rewind()
                mPath.addRoundRect(rectF, buttonCornerRadius, buttonCornerRadius, Path.Direction.CCW)
                canvas.clipPath(mPath)
                canvas.drawRoundRect(rectF, buttonCornerRadius, buttonCornerRadius, paint)
            }
            super.onDraw(canvas)
        }
    }

    fun setBgColor(color: Int) {
        paint.color=color
    }


    private fun initPaint() {
        paint.style = Paint.Style.FILL
        paint.color = buttonBackgroundColor
        paint.isAntiAlias = true
    }
}
