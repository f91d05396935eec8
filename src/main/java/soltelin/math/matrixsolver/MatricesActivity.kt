/*
 * Parses two matrices typed as lines of space-separated numbers and shows their sum, difference or
 * product, or the determinant of A, in the result view. Each button passes a lambda to showResult;
 * the lambda reads its inputs and does the arithmetic inside it. Bad input is reported by require
 * or an IllegalArgumentException, and showResult shows that message in place of a result. A help
 * dialog opens until it has once been dismissed, which is tracked in UserPrefs.
 */
package soltelin.math.matrixsolver

import soltelin.math.R
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * A matrix is a list of rows. read ensures at least one row, and every row as long as the first.
 */
typealias Matrix = List<List<Double>>

class MatricesActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPrefs = UserPrefs(this)
        setupTheme()
        setContentView(R.layout.activity_matrices)

        findViewById<Button>(R.id.btn_add).setOnClickListener { solve { a, b -> format(combine(a, b, Double::plus)) } }
        findViewById<Button>(R.id.btn_subtract).setOnClickListener { solve { a, b -> format(combine(a, b, Double::minus)) } }
        findViewById<Button>(R.id.btn_multiply).setOnClickListener { solve { a, b -> format(multiply(a, b)) } }
        findViewById<Button>(R.id.btn_det).setOnClickListener {
            showResult { "det(A) = " + format(determinant(read(R.id.matrix_a, "A"))) }
        }

        // The help is shown on the first open only; closing it in any way counts as read.
        if (!userPrefs.matricHelpShown())
            showHelpDialog()
    }

    private fun setupTheme() {
        val currentTheme = userPrefs.currTheme
        if (currentTheme == getString(R.string.theme_light))
            setTheme(R.style.AppTheme)
        else
            setTheme(R.style.DarkTheme)
    }

    private fun showHelpDialog() {
        AlertDialog.Builder(this)
                .setTitle("Entering a matrix")
                .setMessage("Write one row a line, with the numbers apart by spaces, for example\n1 2\n3 4")
                .setPositiveButton("OK, GOT IT", null)
                .setOnDismissListener { userPrefs.saveMatricHelpShown() }
                .show()
    }

    // Both matrices are read inside the showResult lambda, so a missing or malformed A or B
    // becomes a message too. A is read first, so its error is the one shown when both are wrong.
    private fun solve(operation: (Matrix, Matrix) -> String) =
            showResult { operation(read(R.id.matrix_a, "A"), read(R.id.matrix_b, "B")) }

    /** Shows the result, or the message of the input's fault in its place. */
    private fun showResult(result: () -> String) {
        findViewById<TextView>(R.id.result).text = try {
            result()
        } catch (e: IllegalArgumentException) {
            e.message
        }
    }

    private fun read(inputId: Int, name: String): Matrix {
        val text = findViewById<EditText>(inputId).text.toString().trim()
        require(text.isNotEmpty()) { "Enter matrix $name" }
        val rows = text.lines().map { line ->
            line.trim().split(Regex("\\s+")).map { it.toDoubleOrNull() ?: throw IllegalArgumentException("\"$it\" in $name is not a number") }
        }
        require(rows.all { it.size == rows[0].size }) { "The rows of $name must have the same length" }
        return rows
    }

    private fun combine(a: Matrix, b: Matrix, operation: (Double, Double) -> Double): Matrix {
        // Comparing only the first rows is enough, because read has already made every row of each
        // matrix as long as its first.
        require(a.size == b.size && a[0].size == b[0].size) { "A and B must have the same size" }
        return a.indices.map { i -> a[i].indices.map { j -> operation(a[i][j], b[i][j]) } }
    }

    private fun multiply(a: Matrix, b: Matrix): Matrix {
        require(a[0].size == b.size) { "A needs as many columns as B has rows" }
        // Entry (i, j) is the sum of row[k] * b[k][j]; for [[1,2],[3,4]] times [[5,6],[7,8]], the
        // top-left entry is 1·5 + 2·7 = 19.
        return a.map { row -> b[0].indices.map { j -> row.indices.sumOf { k -> row[k] * b[k][j] } } }
    }

    private fun determinant(m: Matrix): Double {
        require(m.size == m[0].size) { "A must be square for its determinant" }
        // The recursion stops at 1×1. Each step drops the first row and column j, so an n×n matrix
        // takes on the order of n! products.
        if (m.size == 1) return m[0][0]
        // Expansion along the first row.
        return m[0].indices.sumOf { j ->
            (if (j % 2 == 0) 1 else -1) * m[0][j] * determinant(m.drop(1).map { row -> row.filterIndexed { k, _ -> k != j } })
        }
    }

    private fun format(m: Matrix) = m.joinToString("\n") { row -> row.joinToString(" ") { format(it) } }

    // Whole values print without a decimal point, so 6.0 shows as 6 while 2.5 stays 2.5.
    private fun format(x: Double) = if (x == Math.floor(x)) x.toLong().toString() else x.toString()
}
