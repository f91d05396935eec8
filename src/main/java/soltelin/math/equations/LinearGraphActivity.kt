/*
 * Plots y = mx + c from two input fields. On each press of the plot button it parses m and c,
 * shows the equation and hands the pair to GraphView, which redraws. When either field is not a
 * number it shows a prompt and clears the graph instead. The saved theme is applied before
 * anything else.
 */
package soltelin.math.equations

import soltelin.math.R
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class LinearGraphActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPrefs = UserPrefs(this)
        // The theme must be set before setContentView, because views take their styles when they
        // are inflated.
        setupTheme()
        setContentView(R.layout.activity_linear_graph)

        findViewById<Button>(R.id.btn_plot).setOnClickListener {
            val m = findViewById<EditText>(R.id.gradient).text.toString().trim().toDoubleOrNull()
            val c = findViewById<EditText>(R.id.intercept).text.toString().trim().toDoubleOrNull()
            val equation = findViewById<TextView>(R.id.equation)
            val graph = findViewById<GraphView>(R.id.graph)
            if (m == null || c == null) {
                equation.text = "Enter numbers for m and c"
                graph.plot(null)
            } else {
                // Doubles print with a decimal point, so m = 2 and c = 1 show as "y = 2.0x + 1.0".
                equation.text = "y = ${m}x + $c"
                graph.plot(Pair(m, c))
            }
        }
    }

    private fun setupTheme() {
        val currentTheme = userPrefs.currTheme
        if (currentTheme == getString(R.string.theme_light))
            setTheme(R.style.AppTheme)
        else
            setTheme(R.style.DarkTheme)
    }
}
