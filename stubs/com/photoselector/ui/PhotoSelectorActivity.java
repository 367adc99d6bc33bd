// Stand-in for the photo picker library (com.photoselector.ui.PhotoSelectorActivity): there is no
// photo gallery here, so the picker answers at once with no photos picked (an empty "photos"
// list; the "key_max" limit does not matter then).
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class PhotoSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("photos", new ArrayList<PhotoModel>());
        setResult(RESULT_OK, result);
        finish();
    }
}
