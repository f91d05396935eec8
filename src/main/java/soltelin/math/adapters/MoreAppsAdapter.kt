/*
 * Shows a list of apps as cards, each with a name, an icon read from the bundled assets, and a
 * link that opens when the card is tapped. The name list sets the row count and the icon file
 * name. The link list is read at the same index, so both lists must line up by position, and the
 * link list must be at least as long as the name list. RecyclerView inflates cards through
 * onCreateViewHolder and then fills them in onBindViewHolder.
 */
package soltelin.math.adapters

import soltelin.math.R
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import java.io.InputStream

class MoreAppsAdapter(
        private var context: Context, private var appNames: List<String>, private var appLinks: List<String>) : RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>() {

    companion object {

        //set module name to show in logs
        private val TAG = "Main Section Adapter"

    }


    //  create the layout for each list item
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.more_apps_item, viewGroup, false)
        return ViewHolder(view)
    }

    // set each item data to card
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = appNames[position]
        // The icon path is built from the app name, so a name "Calc" reads moreapps/Calc.png. A
        // missing or unreadable file gives null, which leaves the image view empty.
        viewHolder.image.setImageBitmap(getBitmapFromAssets("moreapps/"+appNames[position]+ ".png"))

        viewHolder.mainCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // ACTION_VIEW with the parsed link lets the system choose which installed app
                // handles the address.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appLinks[position]))
                context.startActivity(intent)
            }
        })


    }

    /**
     * Opens the asset and decodes it, and use closes the stream even if decoding fails. An
     * IOException, such as a missing file, is printed and null is returned; decodeStream can also
     * return null for data it cannot decode.
     */
    private fun getBitmapFromAssets(fileName: String): Bitmap? {
        val assetManager = context.assets
        try {
            val istr: InputStream = assetManager.open(fileName)
            return istr.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        //create card
        val mainCard: CardView = v.findViewById(R.id.main_card)

        // each data item is just a text view per card
        val title: TextView = v.findViewById(R.id.main_title)
        val image: ImageView = v.findViewById(R.id.main_image)

    }

    // Return the size of your list
    override fun getItemCount(): Int {
        // Only the name list is counted, so extra links are ignored.
        return appNames.size
    }
}
