package de.taltatro.tuis.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import de.taltatro.tuis.android.repository.RepositoryException;
import de.taltatro.tuis.android.util.Function;
import de.taltatro.tuis.android.util.Invokable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens tuis.db for one call at a time and closes it afterwards, so a database file deleted by a
 * content update is created anew on the next call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tuis.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : Schema.CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized <T> T withReadableDatabase(Function<SQLiteDatabase, T> fn) {
        try {
            return fn.apply(getReadableDatabase());
        } finally {
            close();
        }
    }

    public synchronized <T> T withWritableDatabase(Function<SQLiteDatabase, T> fn) {
        try {
            return fn.apply(getWritableDatabase());
        } finally {
            close();
        }
    }

    /**
     * Maps the first row, or gives null when there is none; the cursor is closed.
     */
    public <T> T mapCursorToObject(Cursor cursor, Function<Cursor, T> fn) {
        try {
            return cursor.moveToFirst() ? fn.apply(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> mapCursorToList(Cursor cursor, Function<Cursor, T> fn) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(fn.apply(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs the invokable with the compiled sql in one transaction, committed only when it returns
     * normally; its checked exceptions come out as RepositoryException.
     */
    public void withTransaction(SQLiteDatabase db, String sql, Invokable<SQLiteStatement> invokable) {
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {
            invokable.run(statement);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryException("An error occurred while running " + sql, e);
        } finally {
            db.endTransaction();
            statement.close();
        }
    }
}
