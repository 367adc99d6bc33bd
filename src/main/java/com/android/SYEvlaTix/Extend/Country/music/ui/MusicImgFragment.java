/*
 * Shows the current song's cover in a round image and spins it while music plays. It listens for
 * the song-change, play and stop broadcasts. A song change reloads the cover and halts the spin,
 * and play and stop start or clear the rotation. onResume restores the cover and the spin from
 * MusicUtil, since broadcasts are not replayed to a view that was recreated.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicImgFragment extends BaseFragment {

    private View view;
    private RoundImageView mriv;
    /**
     * Broadcast actions this fragment reacts to. They must match the strings sent by MusicControl.
     */
    private String[] actions = {"chagemusic", "music.play", "music.stop"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so the subscription stays active while
        // the view is rebuilt.
        registerReceiver(actions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.musicimg, null);
        initView();
        return view;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

        if ("chagemusic".equals(intent.getAction())) {
            // A new song starts with the rotation stopped; spinning resumes only after a
            // "music.play" broadcast.
            ImageLoader.getInstance().displayImage(MusicUtil.music.getFImgs(), mriv);
            musicstop();
        } else if ("music.play".equals(intent.getAction())) {
            musicplay();
        } else if ("music.stop".equals(intent.getAction())) {
            musicstop();
        }

    }

    private void initView() {
        mriv = (RoundImageView) view.findViewById(R.id.mp_icon);
    }


    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().displayImage(MusicUtil.music.getFImgs(), mriv);
        // Animations are not kept when the fragment returns, so the spin is restarted here from
        // the static play flag.
        if (MusicUtil.isPlaying)
            musicplay();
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

    private void musicplay() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.musicplay_rotate);
        // A linear interpolator keeps the rotation speed constant, so there is no slowdown at each
        // repeat.
        animation.setInterpolator(new LinearInterpolator());//不停顿改变
        if (animation != null) {
            mriv.startAnimation(animation);
        }

    }

    private void musicstop() {

        // Clearing the animation leaves the image at its resting angle, not the angle it had
        // reached.
        mriv.clearAnimation();
    }
}
