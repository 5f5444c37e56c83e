package com.telvadex.appmusic.dtos;

import com.telvadex.frame.utils.BaseObject;

/**
 * One saved recording: its id (the hash of its name), its name and the path of its video file.
 * The values live in BaseObject's params.
 */
public class RecordObject extends BaseObject {

    /**
     * Keys into BaseObject's params. Renaming one makes values already stored under the old key
     * unreachable through these getters.
     */
    private static final String KEY_RECORD_ID = "record_id";
    private static final String KEY_RECORD_NAME = "record_name";
    private static final String KEY_RECORD_PATH = "record_path";

    /**
     * The id is the hash of the name, so the same name always gives the same id.
     */
    public int getRecordId() {
        return getInt(KEY_RECORD_ID);
    }

    public void setRecordId(int recordId) {
        set(KEY_RECORD_ID, recordId);
    }

    public String getRecordName() {
        return get(KEY_RECORD_NAME);
    }

    public void setRecordName(String recordName) {
        set(KEY_RECORD_NAME, recordName);
    }

    public String getRecordPath() {
        return get(KEY_RECORD_PATH);
    }

    public void setRecordPath(String recordPath) {
        set(KEY_RECORD_PATH, recordPath);
    }
}
