// What Room's annotation processor makes for RecipeReleaseDao (this build runs no annotation processor).
package com.bravitra.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitra.database.entities.RecipeRelease;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Runs RecipeRelease queries as suspend calls; reads share the rows helper, and every write,
 * including the two popUpShown updates, runs inside inTransaction.
 */
public final class RecipeReleaseDao_Impl implements RecipeReleaseDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<RecipeRelease> insertion;
    private final EntityDeletionOrUpdateAdapter<RecipeRelease> deletion;
    private final EntityDeletionOrUpdateAdapter<RecipeRelease> update;
    /**
     * Shared statements compiled once and reused: shownOne marks one slug's row as shown, shownAll
     * marks every row.
     */
    private final SharedSQLiteStatement shownOne;
    private final SharedSQLiteStatement shownAll;

    public RecipeReleaseDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        insertion = new EntityInsertionAdapter<RecipeRelease>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // id 0 becomes NULL through nullif so SQLite assigns a fresh id; a nonzero id
                // inserts that exact row or aborts on a clash.
                return "INSERT OR ABORT INTO `recipe_release` (`id`,`slug`,`popUpShown`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, RecipeRelease entity) {
                statement.bindLong(1, entity.getId());
                // slug goes through bindString with no null branch, matching the NOT NULL slug
                // column.
                statement.bindString(2, entity.getSlug());
                // The boolean is stored as 1 or 0.
                statement.bindLong(3, entity.getPopUpShown() ? 1 : 0);
            }
        };
        deletion = new EntityDeletionOrUpdateAdapter<RecipeRelease>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `recipe_release` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, RecipeRelease entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        update = new EntityDeletionOrUpdateAdapter<RecipeRelease>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `recipe_release` SET `id` = ?,`slug` = ?,`popUpShown` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, RecipeRelease entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getSlug());
                statement.bindLong(3, entity.getPopUpShown() ? 1 : 0);
                // id again fills the WHERE clause, so an entity whose id is absent updates
                // nothing.
                statement.bindLong(4, entity.getId());
            }
        };
        shownOne = new SharedSQLiteStatement(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "update recipe_release set popUpShown = 1 where slug = ?";
            }
        };
        shownAll = new SharedSQLiteStatement(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "update recipe_release set popUpShown = 1";
            }
        };
    }

    /**
     * argument null means the SQL has no placeholder and nothing is bound; otherwise it fills the
     * single ?.
     */
    private List<RecipeRelease> rows(String sql, String argument) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argument == null ? 0 : 1);
        if (argument != null) {
            query.bindString(1, argument);
        }
        try (Cursor cursor = DBUtil.query(db, query, false, null)) {
            // Column positions are looked up once before the loop; a missing column throws.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int shown = CursorUtil.getColumnIndexOrThrow(cursor, "popUpShown");
            // Presized to the cursor's row count; an empty result gives an empty list, never null.
            List<RecipeRelease> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecipeRelease row = new RecipeRelease();
                row.setId(cursor.getInt(id));
                row.setSlug(cursor.getString(slug));
                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                row.setPopUpShown(cursor.getInt(shown) != 0);
                rows.add(row);
            }
            return rows;
        } finally {
            // The pooled query is released even when reading the cursor throws.
            query.release();
        }
    }

    @Override
    public Object findBySlug(@NonNull String slug, @NonNull Continuation<? super RecipeRelease> completion) {
        // false keeps the read outside a transaction; the signal lets cancellation stop the query.
        return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), () -> {
            List<RecipeRelease> rows = rows("select * from recipe_release where slug = ?", slug);
            // Several rows with one slug yield only the first; none yields null.
            return rows.isEmpty() ? null : rows.get(0);
        }, completion);
    }

    @Override
    public Object getAllNew(@NonNull Continuation<? super List<RecipeRelease>> completion) {
        return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(),
                () -> rows("select * from recipe_release where popUpShown = 0", null), completion);
    }

    @Override
    public Object insert(@NonNull RecipeRelease recipeRelease, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> insertion.insert(recipeRelease)), completion);
    }

    @Override
    public Object update(@NonNull RecipeRelease recipeRelease, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> update.handle(recipeRelease)), completion);
    }

    @Override
    public Object delete(@NonNull RecipeRelease recipeRelease, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> deletion.handle(recipeRelease)), completion);
    }

    @Override
    public Object updateWithShown(@NonNull String slug, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> {
            SupportSQLiteStatement statement = shownOne.acquire();
            // A slug with no row changes nothing and raises no error.
            statement.bindString(1, slug);
            try {
                // The changed-row count is dropped; running it through inTransaction makes the
                // update commit on its own.
                return inTransaction(statement::executeUpdateDelete);
            } finally {
                // The statement goes back to the shared slot even if the update fails, so the next
                // call can reuse it.
                shownOne.release(statement);
            }
        }, completion);
    }

    @Override
    public Object updateAllWithShown(@NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> {
            SupportSQLiteStatement statement = shownAll.acquire();
            try {
                // Sets popUpShown to 1 on every row in one statement.
                return inTransaction(statement::executeUpdateDelete);
            } finally {
                shownAll.release(statement);
            }
        }, completion);
    }

    private Unit inTransaction(Runnable work) {
        db.beginTransaction();
        try {
            // If work throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // change back.
            work.run();
            db.setTransactionSuccessful();
            // Unit is returned so the lambda's value fits the Unit continuation of the suspend
            // methods.
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
