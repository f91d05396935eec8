/*
 * Room database whose only entity is Tip, at schema version 30, with no schema file exported;
 * tipsDao gives access to its queries through DbDao.
 */
package soltelin.math.database

import soltelin.math.entities.Tip
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@androidx.room.Database(
    entities = [Tip::class],
    version = 30,
    exportSchema = false
)
abstract class Database : RoomDatabase() {

    abstract fun tipsDao(): DbDao

    companion object {
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                TODO("not implemented")
            }
        }
    }

}
