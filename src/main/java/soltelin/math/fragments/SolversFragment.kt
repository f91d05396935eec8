/*
 * Shows the solver names from a string-array resource as a vertical list, with a banner ad in the
 * same layout. The names are handed to SolversAdapter with only a context. UserPrefs is read only
 * to decide whether to paint the list background for the dark theme.
 */
package soltelin.math.fragments

import soltelin.math.R
import soltelin.math.adapters.SolversAdapter
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * A simple [Fragment] subclass.
 */
class SolversFragment : BaseFragment() {
    
    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View?
    {
        val rootView = inflater.inflate(R.layout.fragment_recylcerview, container, false)
        
        // The empty callback means the ad request below is sent without waiting for
        // initialization.
        MobileAds.initialize(context) { }
        val adView = rootView.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        
        // userPrefs is null only when context is null. In that case the !! in the theme check
        // below throws a NullPointerException.
        val userPrefs = context?.let { UserPrefs(it) }
        
        val solvers = resources.getStringArray(R.array.solvers).asList()
        
        // Build RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview_main)
        
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = SolversAdapter(recyclerView.context, solvers)
        
        // The background changes only when the saved theme equals the dark theme string.
        if (userPrefs!!.currTheme == getString(R.string.theme_dark)) {
            recyclerView.setBackgroundColor(requireContext().resources.getColor(R.color.black_a0))
        }
        
        return rootView
    }
}
