/*
 * Shows a list of notice images full screen and lets the user page through them, zoom and save
 * them. The images and the starting index come in through the intent extras "images" and
 * "position". Their URLs go into a GalleryAdapter, and the label shows the current position as
 * "n/total". A double tap switches the selected GalleryImageView between its smallest and largest
 * zoom. The download button writes the selected bitmap as a JPEG to external storage, then adds it
 * to the MediaStore and asks the media scanner to index it.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.GalleryAdapter;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:通知图片展示
 */
public class ImageViewsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 指示当前图片位置
     */
    int position = 0;
    /**
     * Set in initView from the default display, so these hold values only once an instance has
     * been created. Being static, they are shared across instances.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private ImageGallery gallery;
    /**
     * 根据当前图片更新
     */
    private TextView tvLabel;
    private ArrayList<NoticeImage> noticeImages = new ArrayList<>();
    private GalleryAdapter mAdapter;

    public GalleryAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentLayoutView = this.loadContentView(R.layout.images_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false);
        initView(contentLayoutView);
        // With no extras there is nothing to show, so the activity closes at once.
        if(getIntent().getExtras()!=null){
            position = getIntent().getExtras().getInt("position");
            this.noticeImages = getIntent().getExtras().getParcelableArrayList("images");
            tvLabel = (TextView) contentLayoutView.findViewById(R.id.tv_label);
            // position counts from zero, so a start index of 2 among 5 images shows "3/5".
            tvLabel.setText(position+1+"/"+noticeImages.size());
            gallery = (ImageGallery) contentLayoutView.findViewById(R.id.pic_gallery);
            gallery.setVerticalFadingEdgeEnabled(false);
            gallery.setHorizontalFadingEdgeEnabled(false);
            gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
            mAdapter = new GalleryAdapter(this);
            List<String> imageUrls = new ArrayList<>();
            gallery.setAdapter(mAdapter);
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position parameter hides the field, so the field keeps the index the
                    // activity started with.
                    tvLabel.setText(position+1+"/"+noticeImages.size());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            for (NoticeImage noticeImage : noticeImages) {
                imageUrls.add(noticeImage.getUrl());
            }
            // The data is set before the selection, so the start index exists in the adapter when
            // it is selected.
            mAdapter.setData(imageUrls);
            gallery.setSelection(position);
        }else{
            finish();
        }
    }

    private void initView(View contentLayoutView) {
        ImageView back = (ImageView) contentLayoutView.findViewById(R.id.notice_image_back);
        ImageView download = (ImageView) contentLayoutView.findViewById(R.id.notice_image_download);
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        screenWidth = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onSuccess(String method, MciResult mciResult) {

    }

    @Override
    public void onFailed(String method, String error) {

    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The zoom check uses the currently selected view and does nothing unless that view is
            // a GalleryImageView.
            View view = gallery.getSelectedView();
            if (view instanceof GalleryImageView) {
                GalleryImageView giv = (GalleryImageView) view;
                if (giv.getScale() > giv.getMiniZoom())
                    giv.zoomTo(giv.getMiniZoom());
                else
                    giv.zoomTo(giv.getMaxZoom());
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Returning true marks single taps as handled, so nothing else reacts to them.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.notice_image_back:
                finish();
                break;
            case R.id.notice_image_download:
                // A null bitmap means the adapter has no image for this position yet, so a failure
                // message is shown and nothing is written.
                Bitmap bitmap = mAdapter.getBitmap(gallery.getSelectedItemPosition());
                if(bitmap == null){
                    showToast("保存失败");
                    return;
                }
                String name = mAdapter.getBitMapName(gallery.getSelectedItemPosition());
                //1.判断sd卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if(sdCardExist)
                {
                    // Files go to <external storage>/evlatix/image/<name>.jpeg, and a second
                    // save with the same name overwrites the first.
                    String file = Environment.getExternalStorageDirectory().getAbsolutePath()+"/evlatix/image";
                    File path = new File(file);
                    if(!path.exists()) path.mkdirs();
                    File fileName = new File(file, name+".jpeg");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileName);
                        if(bitmap !=null){
                            // Quality 100 is the highest JPEG quality. The stream is flushed only
                            // when compress reports success.
                            if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                            {
                                fos.flush();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // A file that failed part-way through writing is deleted so that no broken
                        // image is left behind.
                        fileName.delete();
                        e.printStackTrace();
                    } catch (IOException e) {
                        fileName.delete();
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        String url = fileName.getAbsolutePath();
                        // Copies the saved file into the MediaStore under the given name. It
                        // throws FileNotFoundException if the file at that path does not exist,
                        // and that case shows the failure message.
                        String imgUrl = MediaStore.Images.Media.insertImage(getContentResolver(), url, name, "示例应用-图片");
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileName));
                        // The scan request is broadcast system-wide so the media scanner
                        // receives it.
                        sendBroadcast(intent);
                        ToastUtils.showMessage("保存成功："+fileName.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showMessage("保存失败");
                    }
                }else{
                    ToastUtils.showMessage("未检测到sd卡");
                    return;
                }
                break;
        }
    }
}
