/*
 * Topics screen descriptor: it creates a TopicsFragment titled "Topics" and, unlike its siblings,
 * carries a public selectedSection that it writes to and reads from a Parcel.
 */
package soltelin.math.screens

import soltelin.math.fragments.TopicsFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

/**
 * selectedSection is part of the data-class toString, so the fragment tag differs for each
 * section, e.g. "TopicsScreen(selectedSection=Section)" for the default.
 */
data class TopicsScreen(val selectedSection: String = "Section") : Screen() {

    override val titleText: String
        get() = "Topics"

    override fun instantiateFragment(): Fragment {
        return TopicsFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedSection)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TopicsScreen> =
            object : Parcelable.Creator<TopicsScreen> {
                override fun createFromParcel(`in`: Parcel): TopicsScreen {
                    return TopicsScreen(`in`.readString())
                }

                override fun newArray(size: Int): Array<TopicsScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
