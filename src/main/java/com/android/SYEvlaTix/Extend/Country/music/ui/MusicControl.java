/*
 * Moves the player between songs and announces each change through local broadcasts. The current
 * song, its position, the song list, the play flag and the loop mode live in static fields of
 * MusicUtil, and the player in MusicService. Play and pause act on the player directly and send
 * "music.play" or "music.stop". Every song change goes through send, which stores the chosen song
 * in MusicUtil.music and broadcasts "chagemusic" for the screens and service to react to.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;

/**
 * 音乐广播管理类
 */
public class MusicControl {

    private static MusicControl mMusicControl;

    private static Context mCotext;

    /**
     * Stores the given context in a static field, because every later broadcast is sent through
     * it.
     */
    public static MusicControl getInstance(Context context) {
        mCotext = context;
        return mMusicControl == null ? new MusicControl() : mMusicControl;
    }

    public void stopMusic() {
        MusicUtil.isPlaying = false;
        if (MusicService.player != null) {
            MusicService.player.pause();
            LocalBroadcastManager.getInstance(mCotext).sendBroadcast(new Intent("music.stop"));
        }
    }

    public void startMusic() {
        // The player is only resumed when its loaded path matches the selected song; otherwise the
        // selected song is announced so it gets loaded.
        if (MusicService.player != null && MusicUtil.musicPath != null && MusicUtil.musicPath.equals(MusicUtil.music.getFSongPath())) {
            MusicService.player.start();
            MusicUtil.isPlaying = true;
            LocalBroadcastManager.getInstance(mCotext).sendBroadcast(new Intent("music.play"));
        } else {
            // Resets a position that is past the end of the list to the first song before sending.
            if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {
                MusicUtil.musicPosition = 0;
            }
            send();
        }
    }

    //发送换歌的广播
    public void changeMusic() {
        send();
    }

    //上一首
    public void previousMusic() {
        // Steps back and wraps around. For example, with 5 songs, position 0 becomes -1 and then
        // 4.
        MusicUtil.musicPosition--;
        if (MusicUtil.musicPosition < 0) {
            MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
        } else if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {
            MusicUtil.musicPosition = 0;
        }
        send();
    }

    //下一首 2、随机，1、单曲，其他、顺序循环
    public void nextMusic() {
        // In random mode, Math.random() * size lies in [0, size) and intValue floors it. For
        // example, with 5 songs, 0.93 gives 4.65, which floors to 4. Single mode (1) keeps the
        // position, so the same song is sent again.
        if (MusicUtil.circulationType == 2) {
            MusicUtil.musicPosition = Double.valueOf(Math.random() * MusicUtil.musicList.size()).intValue();
            if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {
                MusicUtil.musicPosition = 0;
            } else if (MusicUtil.musicPosition < 0) {
                MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
            }
        } else if (MusicUtil.circulationType != 1) {
            // In sequential mode, the position wraps from the last song to the first. For example,
            // with 5 songs, 4 becomes 5 and then 0.
            MusicUtil.musicPosition++;
            if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {
                MusicUtil.musicPosition = 0;
            } else if (MusicUtil.musicPosition < 0) {
                MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
            }
        }
        send();

    }

    private void send() {
        // Needs a non-empty musicList and a valid position; otherwise get throws
        // IndexOutOfBoundsException.
        MusicUtil.music = MusicUtil.musicList.get(MusicUtil.musicPosition);
        Intent intent = new Intent("chagemusic");
        intent.putExtra("music", MusicUtil.music);
        LocalBroadcastManager.getInstance(mCotext).sendBroadcast(intent);
    }

}
