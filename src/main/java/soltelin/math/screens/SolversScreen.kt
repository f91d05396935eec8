/*
 * Screen descriptor for the solvers page: it makes a SolversFragment titled "Solvers" and is
 * stored in a Parcel as one placeholder string.
 */
package soltelin.math.screens

import soltelin.math.fragments.SolversFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

data class SolversScreen(private val placeholder: String = "") : Screen() {

    override val titleText: String
        get() = "Solvers"

    override fun instantiateFragment(): Fragment {
        return SolversFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is ignored and the parcel holds only the placeholder, which CREATOR reads
     * back into an equal instance, since equality covers only that field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SolversScreen> =
            object : Parcelable.Creator<SolversScreen> {
                override fun createFromParcel(`in`: Parcel): SolversScreen {
                    return SolversScreen(`in`.readString())
                }

                override fun newArray(size: Int): Array<SolversScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
