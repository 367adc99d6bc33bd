/*
 * Displays the current song's details, such as village, credits and description, and fetches them
 * from the server when needed. A single SongsInfo is cached in info. setDate shows it only when
 * its id matches MusicUtil.music; otherwise it requests that song's info. The request's success
 * and failure callbacks both leave info tagged with the current song's id. As a result, an empty
 * or failed response shows "<未知>" placeholders instead of requesting again. Tapping the village
 * row opens the village's detail screen.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.bean.SongsInfo;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MusicInfoFragment extends BaseFragment {

    private View view;
    private TextView mtvTitle, mtvCountry, mtvSinger, mtvContent, mtvComposer;
    private ImageView mivSpread;
    private LinearLayout mllCountry;
    /**
     * Only song changes matter here; play and stop do not change the displayed text.
     */
    private String[] actions = {"chagemusic"};
    private SongsInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(actions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.musicinfo, container, false);
        initView();
        return view;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A change that arrives while the fragment is not visible is skipped; onResume calls
        // setDate again, so it is picked up on return.
        if ("chagemusic".equals(intent.getAction()) && isVisible) {
            setDate();
        }
    }

    private void initView() {

        mtvTitle = (TextView) view.findViewById(R.id.mi_title);
        mtvCountry = (TextView) view.findViewById(R.id.mi_country);
        mtvSinger = (TextView) view.findViewById(R.id.mi_singer);
        mtvContent = (TextView) view.findViewById(R.id.mi_count);
        mivSpread = (ImageView) view.findViewById(R.id.mi_Spread);
        mllCountry = (LinearLayout) view.findViewById(R.id.mi_country_ll);
        mtvComposer = (TextView) view.findViewById(R.id.mi_mi_Composer);

        mivSpread.setOnClickListener(this);
        mllCountry.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setDate();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mi_Spread:
                // Toggles the description: one line expands to wrap fully, and anything else
                // collapses back to a single line.
                if (mtvContent.getLineCount() == 1) {
                    mtvContent.setSingleLine(false);// 允许换行显示
                } else {
                    mtvContent.setSingleLine();
                }
                break;
            case R.id.mi_country_ll:

                // Navigation needs a real village id; an empty id, or the fixed all-zero id on the
                // next check, means nothing opens.
                if (StringUtils.isEmpty(MusicUtil.music.getFVID())) {
                    return;
                }
                if ("00000000-0000-0000-0000-000000000000".equals(MusicUtil.music.getFVID())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), VillageDetailsActivity.class);
                intent.putExtra("id", MusicUtil.music.getFVID());
                getActivity().startActivity(intent);
                break;
        }
    }

    private void setDate() {
        mtvCountry.setText(MusicUtil.music.getFVName());
        // Uses the cached info only if it belongs to the current song. A response that arrives
        // after the song changed has a different id, so this branch requests again for the new
        // song.
        if (info != null && info.getId().equals(MusicUtil.music.getId())) {

            // Any field missing from the response shows the "<未知>" placeholder instead of blank
            // text.
            mtvTitle.setText(info.getFSinger() == null ? "<未知>" : info.getFSinger());
            mtvSinger.setText(info.getFLyrics() == null ? "<未知>" : info.getFLyrics());
            mtvComposer.setText(info.getFComposer() == null ? "<未知>" : info.getFComposer());
            mtvContent.setText(info.getFContent() != null ? info.getFContent() : "<未知>");

        } else {
            getGetSongsInfo(MusicUtil.music.getId());
        }
    }

    private void setEmptyDate() {
        mtvCountry.setText("" + MusicUtil.music.getFVName());
        // Reached after a failed or empty fetch has tagged info with the current id, so
        // placeholders are shown. If the song has changed since then, the ids differ and a new
        // fetch is started instead.
        if (info != null && info.getId().equals(MusicUtil.music.getId())) {
            mtvTitle.setText("<未知>");
            mtvSinger.setText("<未知>");
            mtvComposer.setText("<未知>");
            mtvContent.setText("<未知>");
        } else {
            getGetSongsInfo(MusicUtil.music.getId());
        }
    }

    /*============================================根据音乐id获取详细信息============================================*/

    private void getGetSongsInfo(String id) {

        Object[] params = new Object[]{id};

        String url = RequestHelper.appendNewApiUrl("VillageSongs/GetSongsInfo");
        // Sends the stored login token, or an empty string if none is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requestparams = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetSongsInfo, params);

        // The action name is passed back to onSuccess and onFailed, which use it to tell this
        // request's results apart.
        String actionName = "VillageSongs/GetSongsInfo";
        NewApiRequestHelper<SongsInfo> requestHelper = new NewApiRequestHelper<SongsInfo>(url, requestparams, token, MciResult.class,
                mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();

    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("VillageSongs/GetSongsInfo")) {
            Type type = new TypeToken<SongsInfo>() {
            }.getType();
            if (result.getContent() != null) {
                // Converts the raw content to the SongsInfo type given here; the cast on the next
                // line depends on that conversion.
                RequestHelper.pharseZipResult(result, type);
                info = (SongsInfo) result.getContent();
                if (info != null) {
                    setDate();
                } else {
                    // An empty result still gets a stub with the current song's id. Without it,
                    // setEmptyDate would find no match and fetch again, repeating the request.
                    info = new SongsInfo();
                    info.setId(MusicUtil.music.getId());
                    setEmptyDate();
                }
            } else {
                info = new SongsInfo();
                info.setId(MusicUtil.music.getId());
                setEmptyDate();
            }
        }
    }

    @Override
    public void onFailed(String action, String message) {
        if (action.equals("VillageSongs/GetSongsInfo")) {
            // Tagging a stub with the current id makes setEmptyDate show placeholders instead of
            // retrying in a loop.
            info = new SongsInfo();
            info.setId(MusicUtil.music.getId());
            setEmptyDate();
        }
        // A toast is shown for any action that fails, but only when a message was provided.
        if (message != null)
            ToastUtils.showMessage(message);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }
}
