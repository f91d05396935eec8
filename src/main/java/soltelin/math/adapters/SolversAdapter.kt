/*
 * Lists solver topic names as plain text rows and opens the matching screen when a row is tapped.
 * Each row is inflated from text_item and its title is set to the topic string. Its click listener
 * then compares that exact string to pick an activity. Only "matrices solver" and "linear
 * graphing" lead to a screen; any other label, including one that differs only in case or spacing,
 * shows a row that does nothing when tapped.
 */
package soltelin.math.adapters

import soltelin.math.R
import soltelin.math.equations.LinearGraphActivity
import soltelin.math.matrixsolver.MatricesActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SolversAdapter(
        private var context: Context, private var topics: List<String>)
    : RecyclerView.Adapter<SolversAdapter.ViewHolder>() {


    //  create the layout for each list item
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.text_item, viewGroup, false)
        return ViewHolder(v)
    }

    // set each item data to card
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.title.text = topics[position]

        viewHolder.linearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The comparison is exact and case-sensitive, so the labels passed in topics must
                // match these literals character for character.
                if (topics[position] == "matrices solver") {
                    val intent = Intent(context, MatricesActivity::class.java)
                    context.startActivity(intent)
                } else if (topics[position] == "linear graphing") {
                    val intent = Intent(context, LinearGraphActivity::class.java)
                    context.startActivity(intent)
                }


            }
        })


    }

    class ViewHolder
    internal constructor(v: View) : RecyclerView.ViewHolder(v) {

        // each data item is just a string per line
        val title: TextView = v.findViewById(R.id.title)
        // The click is set on the whole row layout, so a tap anywhere in the row counts, not just
        // a tap on the title.
        val linearLayout: LinearLayout = v.findViewById(R.id.ll_text_item)

    }

    // Return the size of your list
    override fun getItemCount(): Int {
        // There is one row per topic string, whether or not that string has a screen.
        return topics.size
    }
}
