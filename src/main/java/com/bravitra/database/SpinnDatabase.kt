/*
 * Defines the Room database holding host versions and recipe releases at schema version 6 and
 * hands out one shared instance. getDatabase builds it lazily under double-checked locking and
 * registers the 5 to 6 migration. On first creation, it reuses that migration to seed
 * recipe_release. Version gaps without a migration path fall back to destructive migration.
 */
package com.bravitra.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bravitra.database.dao.CoffeeMakerHostVersionDao
import com.bravitra.database.dao.RecipeReleaseDao
import com.bravitra.database.entities.CoffeeMakerHostVersion
import com.bravitra.database.entities.RecipeRelease

@Database(entities = [CoffeeMakerHostVersion::class, RecipeRelease::class], version = 6, exportSchema = false)
abstract class SpinnDatabase : RoomDatabase() {
    abstract fun coffeeMakerHostVersionDao(): CoffeeMakerHostVersionDao
    abstract fun recipeReleaseDao(): RecipeReleaseDao

    companion object {
        /**
         * Volatile makes a published INSTANCE visible to threads doing the unlocked outer null
         * check.
         */
        @Volatile
        private var INSTANCE: SpinnDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): SpinnDatabase {
            // The unlocked check skips locking once the database is built; the inner check stops
            // two threads that both saw null from building two instances.
            if (INSTANCE == null) {
                synchronized(SpinnDatabase::class.java) {
                    if (INSTANCE == null) {
                        // Passing applicationContext keeps the singleton tied to the application
                        // rather than to whatever context the caller passed.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            SpinnDatabase::class.java,
                            "word_database"
                        ).addMigrations(
                            MIGRATION_5_6
                        ).addCallback(object : RoomDatabase.Callback() {
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)

                                // Create and seed the recipe_release table on a fresh install
                                MIGRATION_5_6.migrate(db)
                            }
                        })
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}

/**
 * Creates recipe_release with its slug index and seeds seven slugs, the first with popUpShown 1
 * and the rest 0; IF NOT EXISTS lets onCreate run it where the entity table may already exist.
 */
val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `recipe_release` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slug` TEXT NOT NULL, `popUpShown` INTEGER NOT NULL)"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_release_slug` ON `recipe_release` (`slug`)")
        // The slug index is not unique, so each run of this insert adds all seven rows again.
        database.execSQL(
            "INSERT INTO recipe_release(slug, popUpShown) VALUES ('special-iced-latte', 1)," +
                    "('special-angelino', 0)," +
                    "('special-cafe-romano', 0)," +
                    "('special-guillermo', 0)," +
                    "('special-cafe-barraquito', 0)," +
                    "('special-pumpkin-spice', 0)," +
                    "('special-christmas', 0)"
        )
    }
}
