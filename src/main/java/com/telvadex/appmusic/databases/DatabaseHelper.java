/*
 * Opens the local SQLite database through SQLiteOpenHelper and defines its one table of file
 * records, with id, name, time and path columns. The column and table constants are protected, so
 * subclasses and classes in this package can build queries against the same names.
 */
package com.telvadex.appmusic.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // All Static variables

    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "app_music";


    protected static final String TABLE_FILE_MANAGER = "tbl_file_manager";

    protected static final String KEY_FILE_ID = "file_id";
    protected static final String KEY_FILE_NAME = "file_name";
    protected static final String KEY_FILE_TIME = "file_time";
    protected static final String KEY_FILE_PATH = "file_path";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // file_id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one
        // when an insert leaves it out.
        String CREATE_TABLE_FILE_MANAGER = "CREATE TABLE " + TABLE_FILE_MANAGER + "(" + KEY_FILE_ID
                + " INTEGER PRIMARY KEY," + KEY_FILE_NAME + " TEXT," + KEY_FILE_TIME + " INTEGER,"
                + KEY_FILE_PATH + " TEXT" + ")";
        try {
            db.execSQL(CREATE_TABLE_FILE_MANAGER);

        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row, because the table is dropped before
        // onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILE_MANAGER);
        onCreate(db);
    }
}
