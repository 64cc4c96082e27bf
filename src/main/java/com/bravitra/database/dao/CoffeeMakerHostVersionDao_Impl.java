// What Room's annotation processor makes for CoffeeMakerHostVersionDao (this build runs no annotation processor).
package com.bravitra.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitra.database.entities.CoffeeMakerHostVersion;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Runs CoffeeMakerHostVersion reads and writes as suspend calls: each method hands its work to
 * CoroutinesRoom.execute, and writes run inside inTransaction so they commit or roll back as a
 * whole.
 */
public final class CoffeeMakerHostVersionDao_Impl implements CoffeeMakerHostVersionDao {
    private final RoomDatabase db;
    /**
     * Prepared-statement adapters built once in the constructor and reused for each insert, delete
     * and update.
     */
    private final EntityInsertionAdapter<CoffeeMakerHostVersion> insertion;
    private final EntityDeletionOrUpdateAdapter<CoffeeMakerHostVersion> deletion;
    private final EntityDeletionOrUpdateAdapter<CoffeeMakerHostVersion> update;

    public CoffeeMakerHostVersionDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        insertion = new EntityInsertionAdapter<CoffeeMakerHostVersion>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns the next autoincrement id;
                // an entity with id 7 is stored as row 7, and if that row exists the insert aborts
                // with a constraint error.
                return "INSERT OR ABORT INTO `coffee_maker_host_version` (`id`,`thingName`,`hostVersion`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CoffeeMakerHostVersion entity) {
                statement.bindLong(1, entity.getId());
                bindText(statement, 2, entity.getThingName());
                bindText(statement, 3, entity.getHostVersion());
            }
        };
        deletion = new EntityDeletionOrUpdateAdapter<CoffeeMakerHostVersion>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `coffee_maker_host_version` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CoffeeMakerHostVersion entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        update = new EntityDeletionOrUpdateAdapter<CoffeeMakerHostVersion>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                // Every column is rewritten, including id, for the row matching the entity's id;
                // no matching row means nothing changes and no error.
                return "UPDATE OR ABORT `coffee_maker_host_version` SET `id` = ?,`thingName` = ?,`hostVersion` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, CoffeeMakerHostVersion entity) {
                statement.bindLong(1, entity.getId());
                bindText(statement, 2, entity.getThingName());
                bindText(statement, 3, entity.getHostVersion());
                // The id is bound twice: once as the new value and once in the WHERE clause.
                statement.bindLong(4, entity.getId());
            }
        };
    }

    /**
     * Null strings go through bindNull, as bindString does not accept null.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Object findByThingName(String thingName, @NonNull Continuation<? super CoffeeMakerHostVersion> completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from coffee_maker_host_version where thingName = ?", 1);
        // A null thingName binds SQL NULL, and thingName = NULL matches no row, so the result is
        // then null.
        if (thingName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, thingName);
        }
        // false marks this as a read that needs no transaction; the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), () -> {
            try (Cursor cursor = DBUtil.query(db, query, false, null)) {
                // No row gives null; with several rows for one thingName only the first the cursor
                // returns is used.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                CoffeeMakerHostVersion row = new CoffeeMakerHostVersion();
                // getColumnIndexOrThrow fails if the result lacks the named column.
                row.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
                int thing = CursorUtil.getColumnIndexOrThrow(cursor, "thingName");
                row.setThingName(cursor.isNull(thing) ? null : cursor.getString(thing));
                int version = CursorUtil.getColumnIndexOrThrow(cursor, "hostVersion");
                row.setHostVersion(cursor.isNull(version) ? null : cursor.getString(version));
                return row;
            } finally {
                // The pooled query goes back to RoomSQLiteQuery's pool once the cursor has been
                // read.
                query.release();
            }
        }, completion);
    }

    @Override
    public Object insert(CoffeeMakerHostVersion hostVersion, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> insertion.insert(hostVersion)), completion);
    }

    @Override
    public Object update(CoffeeMakerHostVersion hostVersion, @NonNull Continuation<? super Unit> completion) {
        // The affected-row count from handle is dropped, so updating a missing id completes
        // silently.
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> update.handle(hostVersion)), completion);
    }

    @Override
    public Object delete(CoffeeMakerHostVersion hostVersion, @NonNull Continuation<? super Unit> completion) {
        return CoroutinesRoom.execute(db, true, () -> inTransaction(() -> deletion.handle(hostVersion)), completion);
    }

    private Unit inTransaction(Runnable work) {
        db.beginTransaction();
        try {
            // Commit is marked only after work returns; an exception skips it, so endTransaction
            // rolls back and the exception propagates.
            work.run();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
