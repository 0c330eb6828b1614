// Stand-in for the Firebase Storage reference: a path under <app filesDir>/storage/.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String p) {
        return new StorageReference(path.isEmpty() ? p : path + "/" + p);
    }

    // Copies the content at uri now; on failure the task fails with the error.
    public UploadTask putFile(Uri uri) {
        Application app = ActivityThread.currentApplication();
        File out = new File(app.getFilesDir(), "storage/" + path);
        out.getParentFile().mkdirs();
        // This blocks the calling thread until the copy ends, where the SDK's putFile returns at
        // once and uploads in the background.
        try (InputStream in = app.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (IOException e) {
            return new UploadTask(null, e);
        }
        return new UploadTask(out, null);
    }
}
