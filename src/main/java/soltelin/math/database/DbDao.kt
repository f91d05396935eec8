/*
 * Room queries on tips_table: one returns five rows in no set order, one returns the row matching
 * an id, and one returns every row.
 */
package soltelin.math.database

import soltelin.math.entities.Tip
import androidx.room.Dao
import androidx.room.Query

@Dao
interface DbDao {
    @Query("SELECT * FROM tips_table LIMIT 5")
    fun getFiveTips(): List<Tip>

    @Query("SELECT * FROM tips_table WHERE id=:id")
    fun getTip(id: Int): Tip

    @Query("SELECT * FROM tips_table")
    fun getAllTips(): List<Tip>
}
