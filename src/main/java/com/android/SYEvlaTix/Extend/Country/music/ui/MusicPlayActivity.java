/*
 * Full-screen player screen that shows and controls the track held in the static MusicUtil fields
 * and the static MusicService.player. Local broadcasts ("chagemusic", "music.play", "music.stop")
 * refresh the title, length, like icon and play/pause icon. A background thread sends a tick to
 * progressHandler every 100 ms, which maps the player position onto the seek bar as thousandths of
 * total; dragging the bar maps back the same way. The buttons set MusicUtil.operation, call
 * MusicControl and, for play/stop and MV, broadcast "musicchangestate". Favourite status is
 * queried and toggled by two web requests whose replies come to onSuccess keyed by action name.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYEvlaTix.Extend.Country.music.adapter.MusicPlayAdapter;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面
 */
public class MusicPlayActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ShareManager.SharedCallBack{
    /**
     * The pager's page index equals the index of the matching RadioButton in mrg, which
     * onPageSelected relies on.
     */
    private ViewPager mvp;
    private ImageView mivBack, mivlike, mivComment, mivShare, mivbg,
            mivPre, mivPlay, mivNext, mivmv;
    /**
     * Receives the blurred copy of the cover image as its background in blur.
     */
    private LinearLayout mll;
    /**
     * mtvTime first shows the track's FLength string, then is overwritten with the formatted total
     * when "music.play" arrives.
     */
    private TextView mtvTitle, mtvTime, mtvcurrenttime;
    private MusicPlayAdapter adapter;
    private RadioGroup mrg;
    private SeekBar mSeekBar;
    private MusicInfoFragment mMusicInfoFragment;
    private MusicImgFragment mMusicImgFragment;
    private MusicLrcFragment mMusicLrcFragment;
    /**
     * Page order is info, image, lyrics; initView opens index 1, the image page.
     */
    private List<Fragment> list;
    private PopupWindow mPopupWindow;
    private SharePopupWindiw mSharePopupWindiw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadContentView(R.layout.musicplay);
        setContainerViewVisible(false, false, true);
        initWindow(true, Color.parseColor("#666666"));
        initView();
        // actions is an instance field set when the object is built, so it already holds the three
        // action names here; matching broadcasts are delivered to handleReceiver.
        registerReceiver(actions);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Title, length and like icon come from the "music" extra, but setbg and the MV button
        // read MusicUtil.music, so those two show whatever MusicUtil.music holds when the
        // broadcast arrives.
        if ("chagemusic".equals(intent.getAction())) {
            MciHvVillageSongsListInfo music = (MciHvVillageSongsListInfo) intent
                    .getSerializableExtra("music");
            mtvTitle.setText(music.getFSName() + "");
            mtvTime.setText(music.getFLength() + "");
            setbg();
            if (music.isIsCollection()) {
                mivlike.setImageResource(R.drawable.mp_like2);
            } else {
                mivlike.setImageResource(R.drawable.mp_like);
            }
            // Resets the bar so the old track's position is not shown; the next tick overwrites it
            // once isPrepare is true and total is above zero.
            mSeekBar.setProgress(0);
            mSeekBar.invalidate();
            if (StringUtils.isEmpty(MusicUtil.music.getFMVPath())) {
                mivmv.setVisibility(View.GONE);
            } else {
                mivmv.setVisibility(View.VISIBLE);
            }
        } else if ("music.play".equals(intent.getAction())) {
            // 播放音乐广播
            mivPlay.setBackgroundResource(R.drawable.mp_pause);
            // The duration is read here because playback has started; total is the divisor in
            // progressHandler and the scale used for seeking.
            total = MusicService.player.getDuration();
            mtvTime.setText(ToTime.toTime(total));
        } else if ("music.stop".equals(intent.getAction())) {
            // 暂停音乐广播
            mivPlay.setBackgroundResource(R.drawable.mp_play);
        }
    }

    /**
     * These names must equal the actions the senders use, including the spelling "chagemusic".
     */
    private String[] actions = {"chagemusic", "music.play",
            "music.stop"};
    /**
     * volatile so the poll thread sees the true written by onDestroy.
     */
    private volatile boolean isexit = false;
    /**
     * Kept so onResume can tell whether a poll thread is still running and not start a second one.
     */
    private Thread pollThread;
    /**
     * Share link base; the song id is appended in onClick and showPopupWindow.
     */
    private String url = Constant.getH5Url()
            + "/Platform/VillageSongs/SongShare?fsid=";

    private void initView() {
        mMusicInfoFragment = new MusicInfoFragment();
        mMusicImgFragment = new MusicImgFragment();
        mMusicLrcFragment = new MusicLrcFragment();
        list = new ArrayList<Fragment>();
        list.add(mMusicInfoFragment);
        list.add(mMusicImgFragment);
        list.add(mMusicLrcFragment);
        adapter = new MusicPlayAdapter(getSupportFragmentManager(), list);
        mivBack = (ImageView) findViewById(R.id.mp_back);
        mivlike = (ImageView) findViewById(R.id.mp_like);
        mivComment = (ImageView) findViewById(R.id.mp_pl);
        mivShare = (ImageView) findViewById(R.id.mp_share);

        mivPre = (ImageView) findViewById(R.id.mp_pre);
        mivPlay = (ImageView) findViewById(R.id.mp_play);
        mivNext = (ImageView) findViewById(R.id.mp_next);
        mtvTitle = (TextView) findViewById(R.id.mp_name);
        mtvcurrenttime = (TextView) findViewById(R.id.mp_time);
        mtvTime = (TextView) findViewById(R.id.mp_ttime);
        mvp = (ViewPager) findViewById(R.id.mp_viewpager);
        mrg = (RadioGroup) findViewById(R.id.mp_rg);
        mSeekBar = (SeekBar) findViewById(R.id.mp_seekBar);
        mivmv = (ImageView) findViewById(R.id.mp_mv);
        mivmv.setOnClickListener(this);

        mivBack.setOnClickListener(this);
        mivlike.setOnClickListener(this);
        mivComment.setOnClickListener(this);
        mivShare.setOnClickListener(this);

        mivPre.setOnClickListener(this);
        mivPlay.setOnClickListener(this);
        mivNext.setOnClickListener(this);

        mvp.setOnPageChangeListener(this);
        mvp.setAdapter(adapter);

        mvp.setCurrentItem(1);
        mivbg = (ImageView) findViewById(R.id.mp_bg);
        mll = (LinearLayout) findViewById(R.id.mp_bg1);

        // The code treats progress as thousandths of total: with total 200000 and progress 250,
        // seekTo receives 250 * 200000 / 1000 = 50000.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is refused with a toast when the play list is empty; with a list but no
                // player, only the bar is set.
                if (MusicUtil.musicList.size() > 0) {
                    if (MusicService.player != null) {
                        // 拖动音乐位置
                        MusicService.player.seekTo(seekBar.getProgress()
                                * total / 1000);
                    }
                    mSeekBar.setProgress(seekBar.getProgress());
                } else {
                    Toast.makeText(getApplicationContext(), "列表为空，定位失败！",
                            Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Fires for user drags and for the handler's own setProgress calls, so the
                // current-time label also moves on every tick.
                if (MusicUtil.musicList.size() > 0) {
                    mSeekBar.setProgress(seekBar.getProgress());

                    if (MusicService.player != null) {
                        mtvcurrenttime.setText(ToTime
                                .toTime(progress * total / 1000));
                    }

                }
            }
        });

        setbg();

        // If the player is already prepared, the duration is taken now; otherwise total stays 0
        // and the bar stays at 0 until "music.play" sets it.
        if (MusicUtil.isPrepare) {
            total = MusicService.player.getDuration();
        }
        // Only when MusicUtil.type is 3 is the server asked whether the song is a favourite; the
        // reply is handled in onSuccess.
        if (MusicUtil.type == 3) {
            isMySong();
        }
    }

    /**
     * Sends the current song id with the stored token; mWebService gets both the success and
     * failure callbacks, which arrive under the action name "VillageSongs/IsMySong".
     */
    private void isMySong() {
        Object[] params = {MusicUtil.music.getId()};
        String url = RequestHelper
                .appendNewApiUrl("VillageSongs/IsMySong");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(
                MusicWebParam.paraIsMySong, params);
        NewApiRequestHelper<MciResult> mNewApiRequestHelper = new NewApiRequestHelper<MciResult>(
                url, jsonParam, token, MciResult.class, mWebService, mWebService);
        mNewApiRequestHelper.setActionName("VillageSongs/IsMySong");
        mNewApiRequestHelper.doRequest();
    }

    /**
     * Sends the user id and song id; onSuccess does not read a value from the reply but flips the
     * local favourite flag.
     */
    private void postMySongs() {
        Object[] params = {UserUtil.getFUID(), MusicUtil.music.getId()};
        String url = RequestHelper
                .appendNewApiUrl("VillageSongs/PostMySongs");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(
                MusicWebParam.paraPostMySongs, params);
        NewApiRequestHelper<MciResult> mNewApiRequestHelper = new NewApiRequestHelper<MciResult>(
                url, jsonParam, token, MciResult.class, mWebService, mWebService);
        mNewApiRequestHelper.setActionName("VillageSongs/PostMySongs");
        mNewApiRequestHelper.doRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State is reapplied from MusicUtil on every resume, since the track or its flags can
        // change while another screen such as the comments or video player is in front.
        if (MusicUtil.music.isIsCollection()) {
            mivlike.setImageResource(R.drawable.mp_like2);
        } else {
            mivlike.setImageResource(R.drawable.mp_like);
        }
        // Only the pause icon is set here; when not playing the icon keeps whatever it last
        // showed.
        if (MusicUtil.isPlaying) {
            mivPlay.setBackgroundResource(R.drawable.mp_pause);
        }
        if (StringUtils.isEmpty(MusicUtil.music.getFMVPath())) {
            mivmv.setVisibility(View.GONE);
        } else {
            mivmv.setVisibility(View.VISIBLE);
        }
        mtvTitle.setText(MusicUtil.music.getFSName() + "");
        mtvTime.setText(MusicUtil.music.getFLength() + "");
        // The thread is not stopped in onPause, so on a later resume it is normally still alive
        // and this returns early.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        // 开线程定时处理得到的音乐数据
        pollThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Each pass sleeps about 100 ms and then sends message 1; progressHandler is
                // copied into h because onDestroy sets the field to null, so the check and the
                // send use the same reference.
                while (!isexit) {

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop keeps running until isexit is
                        // set.
                        e.printStackTrace();
                    }
                    Handler h = progressHandler;
                    if (h != null) {
                        h.sendEmptyMessage(1);
                    }
                }
            }
        });
        pollThread.start();
    }

    /**
     * Shows the cover URL in mivbg with mp_bg as the placeholder; on success it also blurs the
     * bitmap into mll at radius 25, the largest radius the RenderScript blur accepts.
     */
    private void setbg() {
        ImageLoader.getInstance().displayImage(
                MusicUtil.music.getFImgs(),
                mivbg,
                ImageLoaderUtil.getInstance().getDisplayOptions(
                        R.drawable.mp_bg), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null) {
                            mivbg.setImageBitmap(loadedImage);
                            blur(loadedImage, mll, 25);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The flag ends the poll loop after its current sleep, pending ticks are removed, and the
        // null field makes the thread skip further sends.
        isexit = true;
        progressHandler.removeCallbacksAndMessages(null); // 释放
        progressHandler = null;
        super.onDestroy();
    }

    /**
     * Message 1 maps position to thousandths: position 30000 with total 120000 gives 30000 * 1000
     * / 120000 = 250. With no player or total 0 the bar is reset; with a player and total above 0
     * but not prepared, the bar is left unchanged.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (MusicService.player != null && total > 0) {
                        if (MusicUtil.isPrepare) {
                            mSeekBar.setProgress(MusicService.player
                                    .getCurrentPosition()
                                    * 1000
                                    / total);
                            mSeekBar.invalidate();
                        }
                    } else {
                        mSeekBar.setProgress(0);
                        mSeekBar.invalidate();
                    }
                    break;
            }
        }
    };
    /**
     * Track duration as returned by the player, 0 until known; the total > 0 check in
     * progressHandler guards the division.
     */
    private int total = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Stops audio if it is playing, tells listeners the state changed, then hands the MV
            // path to any app that handles ACTION_VIEW for video/mp4.
            case R.id.mp_mv:
                if (MusicService.player != null && MusicUtil.isPlaying) {
                    mivPlay.setBackgroundResource(R.drawable.mp_play);
                    MusicControl.getInstance(this).stopMusic();
                }
                MusicUtil.operation = 1;
                LocalBroadcastManager.getInstance(MusicPlayActivity.this)
                        .sendBroadcast(new Intent("musicchangestate"));
                Intent it = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(MusicUtil.music.getFMVPath());
                it.setDataAndType(uri, "video/mp4");
                startActivity(it);
                break;
            case R.id.mp_back:
                finish();
                break;
            // Toggling the favourite needs a logged-in user; otherwise the application shows its
            // login prompt.
            case R.id.mp_like:
                if (UserUtil.getInstance().isLogin()) {
                    // 网络请求
                    postMySongs();
                } else {
                    KLApplication.getInstance().pleaseLogin(MusicPlayActivity.this);
                }

                break;
            case R.id.mp_pl:
                Intent intent = new Intent(this,
                        CountryIndustryRemarkActivity.class);
                // Opens the comment screen with type 4 and the current song's name and id.
                intent.putExtra("type", 4);
                intent.putExtra("siteName", MusicUtil.music.getFSName());
                intent.putExtra("id", MusicUtil.music.getId());
                startActivity(intent);
                break;
            case R.id.mp_pre:// 上一首
                // operation is set before the MusicControl call: 4 for previous, 3 for next, 1 for
                // play/stop and MV.
                MusicUtil.operation = 4;
                MusicControl.getInstance(this).previousMusic();
                break;
            case R.id.mp_play:// 播放
                // The icon changes at once; the "music.play" and "music.stop" broadcasts set it
                // again when the player reacts.
                if (MusicService.player != null && MusicUtil.isPlaying) {
                    mivPlay.setBackgroundResource(R.drawable.mp_play);
                    MusicControl.getInstance(this).stopMusic();
                } else {
                    mivPlay.setBackgroundResource(R.drawable.mp_pause);
                    MusicControl.getInstance(this).startMusic();
                }
                MusicUtil.operation = 1;
                LocalBroadcastManager.getInstance(MusicPlayActivity.this)
                        .sendBroadcast(new Intent("musicchangestate"));
                break;
            case R.id.mp_next:// 下一首
                MusicUtil.operation = 3;
                MusicControl.getInstance(this).nextMusic();
                break;
            case R.id.mp_share:
                // The share image is built from the cover URL and the link is url plus the song
                // id.
                UMImage image = new UMImage(mContext, MusicUtil.music.getFImgs());
                share("我觉得这首歌很好听，大家快来听听呀" + MusicUtil.music.getFSName(), MusicUtil.music.getFSName(), url + MusicUtil.music.getId(), image);
                break;
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // The local flag is flipped: a collected song becomes uncollected and the reverse, with
        // the matching toast and icon.
        if (actionName.equals("VillageSongs/PostMySongs")) {
            if (MusicUtil.music.isIsCollection()) {
                showToast("取消收藏成功");
                MusicUtil.music.setIsCollection(false);
                mivlike.setImageResource(R.drawable.mp_like);
            } else {
                showToast("收藏成功");
                MusicUtil.music.setIsCollection(true);
                mivlike.setImageResource(R.drawable.mp_like2);
            }
        } else if (actionName.equals("VillageSongs/IsMySong")) {
            // No content leaves the like icon and flag as they are.
            if (result.getContent() == null) {
                return;
            }
            Type typeBoolean = new TypeToken<Boolean>() {
            }.getType();
            if (result.getContent() != null) {
                // The content is cast to Boolean right after this call, so it must leave a Boolean
                // in result's content.
                RequestHelper.pharseZipResult(result, typeBoolean);
                boolean ismy = (Boolean) result.getContent();
                if (ismy) {
                    MusicUtil.music.setIsCollection(true);
                    mivlike.setImageResource(R.drawable.mp_like2);
                } else {
                    MusicUtil.music.setIsCollection(false);
                    mivlike.setImageResource(R.drawable.mp_like);
                }
            }
        }
    }

    @Override
    public void onFailed(String actionName, String errorInfo) {
        // Failures only show the message when there is one; the like icon and flag are not
        // changed.
        if (errorInfo != null) {
            showToast(errorInfo);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The i-th child of mrg is cast to RadioButton, so the group needs a RadioButton for every
        // page.
        RadioButton rb = (RadioButton) mrg.getChildAt(arg0);
        rb.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back button, so the close animation always plays.
        overridePendingTransition(0, R.anim.musicplay_close);
    }

    // 私有方法 友盟分享 popupwindow显示
    private void showPopupWindow() {
        // Builds a share panel whose share action posts the same text, title, link and image as
        // the mp_share button, and whose copy action puts the song link on the clipboard.
        ShareToolBar toolBar = new ShareToolBar(this);
        toolBar.setOnSharePanelCallBack(this, new ShareToolBar.onSharePanelCallBack() {
            @Override
            public void onShareCallBack(SHARE_MEDIA shareMedia) {
                UMImage image = new UMImage(mContext, MusicUtil.music.getFImgs());
                toolBar.postShare(shareMedia,"我觉得这首歌很好听，大家快来听听呀" + MusicUtil.music.getFSName(), MusicUtil.music.getFSName(), url + MusicUtil.music.getId(), image, MusicPlayActivity.this);
            }

            @Override
            public void onCopyUrl() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url + MusicUtil.music.getId());
                showToast("歌曲链接复制成功");
            }

            @Override
            public void onSettingFont(int fontSize) {

            }
        }, false, true);
        // Full-width, focusable popup that closes on outside touch and is shown at the bottom of
        // the screen anchored to mp_bg.
        mPopupWindow = new PopupWindow(toolBar);
        mPopupWindow.setWidth(LayoutParams.FILL_PARENT);
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.mp_popwindow_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow
                .setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

    /**
     * Copies the bitmap into a same-size ARGB_8888 bitmap, blurs it in place with RenderScript,
     * crops it centred to screen width by screen height minus the status bar, and sets it as the
     * view's background.
     */
    private void blur(Bitmap bkg, View view, float radius) {
        Bitmap overlay = Bitmap.createBitmap(bkg.getWidth(), bkg.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifts the image by the view's left and top so the part under the view lands at the
        // copy's origin.
        canvas.drawBitmap(bkg, -view.getLeft(), -view.getTop(), null);
        RenderScript rs = RenderScript.create(this);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        // The blur writes back into the same allocation, and copyTo then moves the result into
        // overlay.
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);
        // Example: a 600 by 600 cover on a 1080 by 1920 screen with a 60 status bar is scaled and
        // centre-cropped to 1080 by 1860.
        overlay = ThumbnailUtils.extractThumbnail(overlay,
                MobileUtils.getWidth(this),
                MobileUtils.getHight(this) - MobileUtils.getStatusBarHeight(this
                ));
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        // The RenderScript context is created per call and released once the result is copied out.
        rs.destroy();
    }

    /**
     * Shows the share popup at the bottom anchored to mp_bg; on dismiss the window alpha returns
     * to 1.
     */
    private void share(String Content, String shareTitle, String Url,
                       UMImage image) {
        mSharePopupWindiw = new SharePopupWindiw(mContext, Content, shareTitle,
                Url, image, this);
        mSharePopupWindiw
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
        mSharePopupWindiw.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        backgroundAlpha(1f);
    }

    /**
     * Sets the whole window's alpha attribute; 1f means fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    /**
     * No action is taken when a share completes.
     */
    @Override
    public void onSharedComplete() {

    }
}
