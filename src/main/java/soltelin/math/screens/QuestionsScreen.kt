/*
 * Screen descriptor for the questions page: it creates a QuestionsFragment titled "Questions" and
 * saves its state to a Parcel as a single placeholder string.
 */
package soltelin.math.screens

import soltelin.math.fragments.QuestionsFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

data class QuestionsScreen(private val placeholder: String = "") : Screen() {

    override val titleText: String
        get() = "Questions"

    override fun instantiateFragment(): Fragment {
        return QuestionsFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsScreen> =
            object : Parcelable.Creator<QuestionsScreen> {
                // Rebuilds the screen from the one string that writeToParcel wrote, so the write
                // order and read order must stay matched if fields are added.
                override fun createFromParcel(`in`: Parcel): QuestionsScreen {
                    return QuestionsScreen(`in`.readString())
                }

                override fun newArray(size: Int): Array<QuestionsScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
