/*
 * Shows exam tips as gradient cards and opens a dialog with the tip's text when a card is tapped.
 * onBindViewHolder sets the tip text and picks a background by position. The card's click listener
 * passes the tip to showCardDialog, which builds a new Dialog on every tap. The gradients follow
 * row order, not tip content: positions 0 to 4 get blue, green, orange, purple and red in that
 * order, and no background is set here for position 5 or later.
 */
package soltelin.math.adapters

import soltelin.math.R
import soltelin.math.entities.Tip
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class TipsAdapter(
        private var context: Context, private var tips: List<Tip>) : RecyclerView.Adapter<TipsAdapter.ViewHolder>() {

    companion object {

        //set module name to show in logs
        private val TAG = "Notes Adapter"

    }


    //  create the layout for each list item
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.tips_card, viewGroup, false)
        return ViewHolder(view)
    }

    // set each item data to card
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {


        viewHolder.detail.text = tips[position].tip

        // For example, the third tip (position 2) gets orange_gradient. A different ordering of
        // the tips list changes which tip gets which color.
        when (position) {
            0 -> viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_gradient))
            1 -> viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_gradient))
            2 -> viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_gradient))
            3 -> viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.purple_gradient))
            4 -> viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.red_gradient))
        }


        viewHolder.mainCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The tip is looked up when the tap happens, using the position captured when the
                // row was bound.
                showCardDialog(tips[position])
            }
        })

    }

    /**
     * requestWindowFeature must run before setContentView, because Android rejects window features
     * requested after content is added. With setCancelable(true), the dialog closes on back or an
     * outside tap as well as on the OK button.
     */
    private fun showCardDialog(card: Tip) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.tips_dialog)
        dialog.setCancelable(true)


        // These throw if tips_dialog lacks any of these ids.
        val title: TextView = dialog.findViewById(R.id.title)
        val info: TextView = dialog.findViewById(R.id.info)
        val okButton: Button = dialog.findViewById(R.id.btn_ok)

        // The heading is always the fixed text "Exam Tip"; only the body text changes from tip to
        // tip.
        title.text = "Exam Tip"
        info.text = card.tip


        okButton.setOnClickListener { dialog.dismiss() }

        // show is called last, after the text and the OK handler are in place.
        dialog.show()

    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        //create card
        val mainCard: CardView = v.findViewById(R.id.cardView)

        /**
         * This inner layout is the view that receives the position-based gradient, not the card
         * itself.
         */
        val linearLayout: LinearLayout = v.findViewById(R.id.card_linear_parent)
        // each data item is just a text view per card
        val detail: TextView = v.findViewById(R.id.card_info)


    }

    // Return the size of your list
    override fun getItemCount(): Int {
        return tips.size
    }
}
