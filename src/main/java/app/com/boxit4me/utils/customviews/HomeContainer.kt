/*
 * Compound view that inflates its own image-and-caption layout into itself and fills both views
 * from XML attributes of the HomeContainer styleable.
 */
package app.com.boxit4me.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.com.boxit4me.R

class HomeContainer : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LinearLayout.inflate(context, R.layout.layout_home_container, this)

        val image = findViewById<ImageView>(R.id.image)
        val caption = findViewById<TextView>(R.id.caption)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HomeContainer)

        // index 0: image drawable, index 1: caption text
        image.setImageDrawable(attributes.getDrawable(0))
        caption.text = attributes.getString(1)

        // Releases the TypedArray; values already copied into the views stay set.
        attributes.recycle()
    }
}
