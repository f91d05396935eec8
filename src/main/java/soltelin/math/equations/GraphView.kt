package soltelin.math.equations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the axes and the line y = mx + c for x from -10 to 10; both axes span -10 to 10 across the
 * view, with the origin at its centre.
 */
class GraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var line: Pair<Double, Double>? = null
    private val paint = Paint().apply { strokeWidth = 4f }

    /** The gradient and intercept of the line to draw, or null for none. */
    fun plot(line: Pair<Double, Double>?) {
        this.line = line
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        paint.color = Color.BLACK
        canvas.drawLine(0f, cy, width.toFloat(), cy, paint)
        canvas.drawLine(cx, 0f, cx, height.toFloat(), paint)
        val (m, c) = line ?: return
        paint.color = Color.RED
        canvas.drawLine(0f, cy - (c - 10 * m).toFloat() * cy / 10, width.toFloat(), cy - (c + 10 * m).toFloat() * cy / 10, paint)
    }
}
