// Stand-in for the Firebase Storage upload task: already finished when made.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public class UploadTask {
    private final File file;
    private final Exception error;

    UploadTask(File file, Exception error) {
        this.file = file;
        this.error = error;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) {
        if (file != null) new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(new TaskSnapshot(file)));
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener l) {
        if (error != null) new Handler(Looper.getMainLooper()).post(() -> l.onFailure(error));
        return this;
    }

    public static class TaskSnapshot {
        private final File file;

        TaskSnapshot(File file) {
            this.file = file;
        }

        public Uri getDownloadUrl() {
            // A file Uri of the local copy, where the SDK gives an https download address.
            return Uri.fromFile(file);
        }
    }
}
