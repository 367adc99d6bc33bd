package com.android.SYEvlaTix.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The phone's camera, for the tests of screens that take photos. */
public final class Camera {

    private Camera() {
    }

    /**
     * Taps the screen's camera button; the camera writes a small picture to the file that it was
     * handed and answers with an intent that carries no URI. Returns that file.
     */
    public static File shootWithoutUri(Activity screen, View cameraButton) throws IOException {
        cameraButton.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return photo;
    }
}
