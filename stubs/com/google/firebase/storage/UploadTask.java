// Stand-in for the Firebase Storage upload task: already finished when made.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public class UploadTask {
    private final File file;

    UploadTask(File file) {
        this.file = file;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) {
        if (file != null) new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(new TaskSnapshot(file)));
        return this;
    }

    public static class TaskSnapshot {
        private final File file;

        TaskSnapshot(File file) {
            this.file = file;
        }

        public Uri getDownloadUrl() {
            return Uri.fromFile(file);
        }
    }
}
