package net.sourceforge.telsavex;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folder for records and temporary files, and small file helpers around it.
 */
public class FileUtils {

    /**
     * A file of the given name in the app's external files folder, or in its internal files
     * folder when there is no external storage. The folder is created when missing.
     */
    public static File getBaseFile(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is the fallback then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the File is returned even when the folder could
            // not be made, and writing to it then throws.
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Writes the raw resource rawId to getBaseFile(context, name), replacing the file. */
    public static void copyFromRaw(Context context, int rawId, String name) throws IOException {
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            // FileOutputStream truncates an existing file, which is how the copy replaces it.
            OutputStream out = new FileOutputStream(getBaseFile(context, name));
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read gives -1 at the end and may fill only part of the buffer, so only read
                // bytes are written.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closed before in; when opening out throws, the outer finally still closes in.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Deletes the file at path; true only when a file was there and is now gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing path gives false without trying to delete; false also when delete fails.
        return file.exists() && file.delete();
    }
}
