// What Room's annotation processor makes for SpinnDatabase (this build runs no annotation processor): the
// tables of its entities, the open helper that creates them, and its DAOs.
package com.bravitra.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravitra.database.dao.CoffeeMakerHostVersionDao;
import com.bravitra.database.dao.CoffeeMakerHostVersionDao_Impl;
import com.bravitra.database.dao.RecipeReleaseDao;
import com.bravitra.database.dao.RecipeReleaseDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backs SpinnDatabase with two tables, coffee_maker_host_version and recipe_release; Room calls
 * createOpenHelper and createInvalidationTracker while building the database, and the DAO getters
 * hand this instance to the DAOs they create.
 */
public final class SpinnDatabase_Impl extends SpinnDatabase {
    /**
     * Schema hash written into room_master_table when the file is created and compared with the
     * stored one on every open; a file holding another hash is refused.
     */
    private static final String IDENTITY = "5b0f3d7c2a1e4c86b9d2f0a4e6c8b1d3";
    /**
     * Statements run in order by createAllTables; IF NOT EXISTS leaves an existing table and its
     * rows alone.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS `coffee_maker_host_version` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`thingName` TEXT, `hostVersion` TEXT)",
            "CREATE TABLE IF NOT EXISTS `recipe_release` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`slug` TEXT NOT NULL, `popUpShown` INTEGER NOT NULL)"};

    /**
     * Volatile so that a DAO built under the lock in its getter is seen fully built by other
     * threads that skip the lock.
     */
    private volatile CoffeeMakerHostVersionDao coffeeMakerHostVersionDao;
    private volatile RecipeReleaseDao recipeReleaseDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 6 is the schema version the open helper asks of the file; an older file is taken
        // through RoomOpenHelper's upgrade path before onOpen.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL(table);
                }
                // The master table and its hash row follow the entity tables, so a freshly created
                // file passes the identity check on its first open.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `coffee_maker_host_version`");
                db.execSQL("DROP TABLE IF EXISTS `recipe_release`");
                // Callbacks hear of the destructive migration only after both tables are gone.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The database is recorded and the invalidation tracker set up before any
                // callback's onOpen runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Expected columns give name, SQL type, not-null flag, position in the primary key
                // (1 for id, 0 otherwise) and no default.
                final HashMap<String, TableInfo.Column> hostColumns = new HashMap<>(3);
                hostColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hostColumns.put("thingName", new TableInfo.Column("thingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hostColumns.put("hostVersion", new TableInfo.Column("hostVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo hostInfo = new TableInfo("coffee_maker_host_version", hostColumns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo hostExisting = TableInfo.read(db, "coffee_maker_host_version");
                // TableInfo.read gives what the file holds; any difference returns a failed result
                // carrying both descriptions, and RoomOpenHelper then throws with that text.
                if (!hostInfo.equals(hostExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "coffee_maker_host_version.\n Expected:\n"
                            + hostInfo + "\n Found:\n" + hostExisting);
                }
                final HashMap<String, TableInfo.Column> releaseColumns = new HashMap<>(3);
                releaseColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                releaseColumns.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                releaseColumns.put("popUpShown", new TableInfo.Column("popUpShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> releaseIndices = new HashSet<TableInfo.Index>(1);
                // recipe_release is expected to carry a non-unique, ascending index on slug
                // besides its three columns.
                releaseIndices.add(new TableInfo.Index("index_recipe_release_slug", false,
                        Arrays.asList("slug"), Arrays.asList("ASC")));
                final TableInfo releaseInfo = new TableInfo("recipe_release", releaseColumns,
                        new HashSet<TableInfo.ForeignKey>(0), releaseIndices);
                final TableInfo releaseExisting = TableInfo.read(db, "recipe_release");
                if (!releaseInfo.equals(releaseExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "recipe_release.\n Expected:\n"
                            + releaseInfo + "\n Found:\n" + releaseExisting);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY, IDENTITY);
        // The open helper comes from the factory in the configuration, under the configured file
        // name, with the Room callback above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; observers are told of writes to either named table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "coffee_maker_host_version",
                "recipe_release");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the database allows main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all; the RoomDatabase transaction is used so
            // the invalidation tracker notices the change.
            beginTransaction();
            db.execSQL("DELETE FROM `coffee_maker_host_version`");
            db.execSQL("DELETE FROM `recipe_release`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list: neither needs a type converter.
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(CoffeeMakerHostVersionDao.class, new ArrayList<>());
        converters.put(RecipeReleaseDao.class, new ArrayList<>());
        return converters;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist, so no specs are required.
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public CoffeeMakerHostVersionDao coffeeMakerHostVersionDao() {
        // Double-checked locking: the first caller builds the DAO under the database's lock, and
        // every later call returns that same instance.
        if (coffeeMakerHostVersionDao == null) {
            synchronized (this) {
                if (coffeeMakerHostVersionDao == null) {
                    coffeeMakerHostVersionDao = new CoffeeMakerHostVersionDao_Impl(this);
                }
            }
        }
        return coffeeMakerHostVersionDao;
    }

    @Override
    public RecipeReleaseDao recipeReleaseDao() {
        // Same lazy, single-instance pattern as coffeeMakerHostVersionDao.
        if (recipeReleaseDao == null) {
            synchronized (this) {
                if (recipeReleaseDao == null) {
                    recipeReleaseDao = new RecipeReleaseDao_Impl(this);
                }
            }
        }
        return recipeReleaseDao;
    }
}
