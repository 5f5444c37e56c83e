/*
 * Stores, changes, deletes and lists file records (id, name, path, save time) in the file-manager
 * table of the inherited helper, newest first. Each method opens the writable database, runs one
 * statement and closes it again, so no connection is held between calls. Errors are caught in each
 * method and reported through its return value: false, or null for the list.
 */
package com.telvadex.tvpro.activities.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvadex.appmusic.databases.DatabaseHelper;
import com.telvadex.appmusic.dtos.RecordObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data manager for file records
 */
public class MyDatabase extends DatabaseHelper {

    public MyDatabase(Context context) {
        super(context);
    }

    public boolean addRecord(int recordId, String recordName, String recordPath) {
        boolean success = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Save time in whole seconds: milliseconds divided by 1000, then narrowed to int. Both
            // listing methods sort by this value.
            int time = (int) (new Date().getTime() / 1000L);

            ContentValues values = new ContentValues();
            values.put(KEY_FILE_ID, recordId);
            values.put(KEY_FILE_NAME, recordName);
            values.put(KEY_FILE_PATH, recordPath);
            values.put(KEY_FILE_TIME, time);

            // Inserting Row
            long insertId = db.insert(TABLE_FILE_MANAGER, null, values);
            db.close(); // Closing database connection

            // insert returns -1 when the row could not be added, so any id of 0 or more counts as
            // success.
            if (insertId >= 0) {
                success = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public boolean updateRecord(int recordId, String recordName, String recordPath) {
        boolean success = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int time = (int) (new Date().getTime() / 1000L);

            ContentValues args = new ContentValues();
            args.put(KEY_FILE_NAME, recordName);
            args.put(KEY_FILE_PATH, recordPath);
            args.put(KEY_FILE_TIME, time);

            // Updating Row
            long rowCount = db.update(TABLE_FILE_MANAGER, args,
                    KEY_FILE_ID + "=" + recordId, null);

            db.close();
            // update returns the number of changed rows, so 0 also passes: true here means the
            // statement ran without throwing, not that a row with that id existed.
            if (rowCount >= 0) {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public boolean deleteRecord(int recordId) {
        boolean success = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Deleting Row
            long rowCount = db.delete(TABLE_FILE_MANAGER, KEY_FILE_ID + "=" + recordId, null);
            db.close(); // Closing database connection

            // As with update, a delete that matches no row still returns true.
            if (rowCount >= 0) {
                success = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public boolean checkExists(String key) {
        boolean hasRecord = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches the name ignoring case, so "Song" finds a row saved as "song". Only whether
            // a first row exists matters, so the sort order has no effect on the result.
            Cursor cursor = db.query(TABLE_FILE_MANAGER, new String[] {KEY_FILE_NAME
            }, KEY_FILE_NAME + " = ? collate nocase", new String[] {key}, null, null, KEY_FILE_TIME + " DESC");
            if (cursor.moveToFirst()) {
                db.close(); // Closing database connection
                hasRecord = true;
            } else {
                db.close(); // Closing database connection
                hasRecord = false;
            }
            cursor.close();
        } catch (Exception ex) {
            // ignore
        }
        return hasRecord;
    }

    public ArrayList<RecordObject> getListRecord() {
        ArrayList<RecordObject> items = null;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_FILE_MANAGER, new String[] {
                            KEY_FILE_ID, KEY_FILE_NAME, KEY_FILE_PATH
                    }, null, null, null,
                    null, KEY_FILE_TIME + " DESC");
            if (cursor.moveToFirst()) {
                items = new ArrayList<RecordObject>();
                do {
                    RecordObject item = new RecordObject();
                    // Column indexes 0 to 2 follow the order of the projection above (id, name,
                    // path); changing that array changes these reads.
                    item.setRecordId(cursor.getInt(0));
                    item.setRecordName(cursor.getString(1));
                    item.setRecordPath(cursor.getString(2));
                    items.add(item);
                } while (cursor.moveToNext());

                db.close(); // Closing database connection
            } else {
                db.close(); // Closing database connection
                // An empty table yields null rather than an empty list, so callers must check for
                // null.
                items = null;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the helper itself is closed as well, and null is returned just as for an
            // empty table.
            close();
            items = null;
        }

        return items;
    }

}
