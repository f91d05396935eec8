/*
 * Lists study topics and, when one is tapped, records it as read and opens it in a web view
 * screen. The click adds the topic name to the shared TopicsItem and serializes the whole
 * TopicsItem to JSON with Gson. It passes that JSON to UserPrefs, then starts WebViewActivity with
 * the topic name as an extra. The adapter holds a single TopicsItem reference, so every tap adds
 * to the same object and each save writes its full current state.
 */
package soltelin.math.adapters

import soltelin.math.R
import soltelin.math.activities.WebViewActivity
import soltelin.math.entities.TopicsItem
import soltelin.math.prefs.UserPrefs
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder

class TopicsAdapter(
        private var context: Context,
        private var topics: List<String>,
        private var topicsItem: TopicsItem,
        private var userPrefs: UserPrefs
) : RecyclerView.Adapter<TopicsAdapter.ViewHolder>() {


    companion object {
        private val TAG = "Notes Adapter"
    }


    //  create the layout for each list item
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TopicsAdapter.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.text_item, viewGroup, false)
        return ViewHolder(view)
    }

    // set each item data to card
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {


        viewHolder.title.text = topics[position]

        viewHolder.linearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {


                // The topic is recorded and saved before the screen is launched. Whether a
                // repeated tap adds a duplicate depends on addTopic.
                topicsItem.addTopic(topics[position])
                // A new Gson is built on each click, and it serializes the whole TopicsItem, not
                // only the tapped topic.
                userPrefs.saveReadTopics(GsonBuilder().create().toJson(topicsItem))

                val intent = Intent(context, WebViewActivity::class.java)
                // The extra key is the value of the string resource unit, so the receiving
                // activity must read it with that same key. The value passed is the topic name.
                intent.putExtra(context.getString(R.string.unit), topics[position])
                context.startActivity(intent)


            }
        })

    }

    class ViewHolder
    internal constructor(v: View) : RecyclerView.ViewHolder(v) {


        // each data item is just a string per line
        val title: TextView = v.findViewById(R.id.title)
        val linearLayout: LinearLayout = v.findViewById(R.id.ll_text_item)

    }

    // Return the size of your list
    override fun getItemCount(): Int {
        // There is one row per topic name; the saved read topics do not change the count.
        return topics.size
    }

}
