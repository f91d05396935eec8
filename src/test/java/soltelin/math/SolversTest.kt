/*
 * Robolectric tests for the two solvers. They cover the matrix screen's arithmetic, its error
 * messages and its one-time help, and the linear graph's equation text and drawn pixels. A solver
 * is reached through the main screen's Solvers list, at position 0 for matrices and 1 for the
 * graph. When only the solver's own behaviour matters, the test launches it directly. Native
 * graphics mode makes drawing onto a bitmap give real pixels, which colourAt reads back.
 */
package soltelin.math

import soltelin.math.equations.GraphView
import soltelin.math.equations.LinearGraphActivity
import soltelin.math.matrixsolver.MatricesActivity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SolversTest {

    /**
     * Opens the solver as a user would, after accepting the notice. The returned type is inferred
     * from the caller and cast in launch.
     */
    private fun <T : Activity> openSolver(position: Int): T {
        val main = start()
        main.tap(R.id.btn_solvers)
        main.tapItem(R.id.recyclerview_main, position)
        return main.nextStarted().launch()
    }

    private fun Activity.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Fills both inputs, taps the button and returns the result text, which holds either the
     * answer or the error message.
     */
    private fun Activity.solve(a: String, b: String, button: Int): String {
        enter(R.id.matrix_a, a)
        enter(R.id.matrix_b, b)
        tap(button)
        return text(R.id.result)
    }

    private fun newMatrices(): MatricesActivity {
        val context = RuntimeEnvironment.getApplication()
        return Intent(context, MatricesActivity::class.java).launch()
    }

    @Test
    fun matricesSolverAddsSubtractsMultipliesAndFindsTheDeterminant() {
        val activity = openSolver<MatricesActivity>(0)
        val a = "1 2\n3 4"
        val b = "5 6\n7 8"
        assertEquals("6 8\n10 12", activity.solve(a, b, R.id.btn_add))
        assertEquals("-4 -4\n-4 -4", activity.solve(a, b, R.id.btn_subtract))
        // Row 1 is 1·5+2·7 = 19 and 1·6+2·8 = 22; row 2 is 3·5+4·7 = 43 and 3·6+4·8 = 50.
        assertEquals("19 22\n43 50", activity.solve(a, b, R.id.btn_multiply))
        // 1·4 − 2·3 = −2; the determinant reads only A, so the text in B is ignored.
        assertEquals("det(A) = -2", activity.solve(a, b, R.id.btn_det))
        // Along the first row: 2·(3·2−2·1) − 0 + 1·(1·1−3·1) = 8 − 2 = 6.
        assertEquals("det(A) = 6", activity.solve("2 0 1\n1 3 2\n1 1 2", "", R.id.btn_det))
    }

    @Test
    fun matricesSolverReportsWrongInput() {
        val activity = newMatrices()
        // Blank text trims to empty, and A is reported before B is read.
        assertEquals("Enter matrix A", activity.solve(" ", "1", R.id.btn_add))
        assertEquals("Enter matrix B", activity.solve("1", "", R.id.btn_multiply))
        assertEquals("\"x\" in B is not a number", activity.solve("1 2", "1 x", R.id.btn_add))
        assertEquals("The rows of A must have the same length", activity.solve("1 2\n3", "1", R.id.btn_det))
        // Both hold two numbers, but 1×2 and 2×1 differ in shape.
        assertEquals("A and B must have the same size", activity.solve("1 2", "1\n2", R.id.btn_subtract))
        // A has two columns but B, 1×2, has one row.
        assertEquals("A needs as many columns as B has rows", activity.solve("1 2", "1 2", R.id.btn_multiply))
        assertEquals("A must be square for its determinant", activity.solve("1 2", "", R.id.btn_det))
        // A 2×2 times the column (0, 1): 1·0+2·1 = 2 and 3·0+4·1 = 4.
        assertEquals("2\n4", activity.solve("1 2\n3 4", "0\n1", R.id.btn_multiply))
    }

    @Test
    fun matricesHelpIsShownOnTheFirstOpenOnly() {
        newMatrices()
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        help.press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(help.isShowing)
        newMatrices()
        // The second launch opens no new dialog, because dismissing the first stored that the help
        // was seen.
        assertSame(help, ShadowDialog.getLatestDialog())
    }

    /** The colour at the graph's point (x, y), both axes spanning -10 to 10. */
    private fun GraphView.colourAt(x: Double, y: Double): Int {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // Maps graph coordinates to pixels, with x = −10 at the left edge and y = 10 at the top;
        // on a view 200 wide, x = 4 gives column (4+10)·200/20 = 140.
        return bitmap.getPixel(((x + 10) * width / 20).toInt(), ((10 - y) * height / 20).toInt())
    }

    @Test
    fun linearGraphShowsTheEquationAndDrawsTheLine() {
        val activity = openSolver<LinearGraphActivity>(1)
        val graph = activity.findViewById<GraphView>(R.id.graph)
        activity.enter(R.id.gradient, "2")
        activity.enter(R.id.intercept, "1")
        activity.tap(R.id.btn_plot)
        assertEquals("y = 2.0x + 1.0", activity.text(R.id.equation))
        // For y = 2x + 1, the points (−3, −5) and (4, 9) lie on the line, while (4, 5) is off it
        // and shows the background.
        assertEquals(Color.RED, graph.colourAt(-3.0, -5.0))
        assertEquals(Color.RED, graph.colourAt(4.0, 9.0))
        assertEquals(Color.WHITE, graph.colourAt(4.0, 5.0))
        // The point (−6, 0) lies on the x axis, drawn in black.
        assertEquals(Color.BLACK, graph.colourAt(-6.0, 0.0))
        activity.enter(R.id.gradient, "-0.5")
        activity.enter(R.id.intercept, "3")
        activity.tap(R.id.btn_plot)
        // For y = −0.5x + 3, x = −8 gives 7 and x = 8 gives −1.
        assertEquals(Color.RED, graph.colourAt(-8.0, 7.0))
        assertEquals(Color.RED, graph.colourAt(8.0, -1.0))
    }

    @Test
    fun linearGraphRejectsInputThatIsNoNumber() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Intent(context, LinearGraphActivity::class.java).launch<LinearGraphActivity>()
        activity.enter(R.id.gradient, "2")
        activity.enter(R.id.intercept, "1")
        activity.tap(R.id.btn_plot)
        activity.enter(R.id.intercept, "one")
        activity.tap(R.id.btn_plot)
        assertEquals("Enter numbers for m and c", activity.text(R.id.equation))
        // The first press drew a line, so a white point here shows that the bad input cleared it
        // rather than leaving the old one.
        assertEquals(Color.WHITE, activity.findViewById<GraphView>(R.id.graph).colourAt(-3.0, -5.0))
    }
}
