/*
 * Room row of tips_table: a tip's text keyed by its id.
 */
package soltelin.math.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tips_table")
data class Tip(@PrimaryKey val id: Int, val tip: String)
