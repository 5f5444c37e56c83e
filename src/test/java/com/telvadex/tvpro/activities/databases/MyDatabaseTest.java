/*
 * Exercises MyDatabase on the Robolectric application. An empty database gives null. Two added
 * records come back newest first, with the later path update kept. Name lookups ignore case, and a
 * deleted record disappears from both the list and the lookup.
 */
package com.telvadex.tvpro.activities.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvadex.appmusic.dtos.RecordObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    @Test
    public void savedRecordsComeBackNewestFirstAndDeletedOneIsGone() throws Exception {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        // An empty table yields null rather than an empty list.
        assertNull(db.getListRecord());
        assertTrue(db.addRecord(1, "First song", "/records/1.mp4"));
        Thread.sleep(1100); // file_time is kept in seconds
        // The blank path is replaced by updateRecord on the next line, and the list must show the
        // new one.
        assertTrue(db.addRecord(2, "Second song", " "));
        assertTrue(db.updateRecord(2, "Second song", "/records/2.mp4"));

        List<RecordObject> records = db.getListRecord();
        assertEquals(2, records.size());
        // Record 2 was added last, so newest-first order puts it at index 0.
        assertEquals(2, records.get(0).getRecordId());
        assertEquals("Second song", records.get(0).getRecordName());
        assertEquals("/records/2.mp4", records.get(0).getRecordPath());
        assertEquals("First song", records.get(1).getRecordName());
        // A lower-case query still matches, so the name comparison ignores case.
        assertTrue(db.checkExists("first song"));

        assertTrue(db.deleteRecord(1));
        records = db.getListRecord();
        assertEquals(1, records.size());
        assertEquals("Second song", records.get(0).getRecordName());
        assertFalse(db.checkExists("First song"));
    }
}
