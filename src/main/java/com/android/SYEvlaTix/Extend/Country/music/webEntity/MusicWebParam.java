package com.android.SYEvlaTix.Extend.Country.music.webEntity;

/**
 * 记录音乐模块接口的参数
 * @function 记录音乐模块接口的参数
 *
 */
public class MusicWebParam {
    /**
     * 音乐模块-推荐-获取推荐歌曲列表
     */
    public static String[] paraGetSongsRecommendList = new String[] {};
    
    /**
     * 获取村歌分页列表
     */
    public static String[] paraGetVillageSongsList = new String[] { "type", "aid", "pageIndex", "pageSize" };
    
    /**
     * 音乐模块-推荐-获取推荐歌曲列表-搜索
     */
    public static String[] paraGetSearchVillageSongsList = new String[] { "keyword", "lastGetTime", "pageSize"};

    /**
     * 音乐模块-创作
     */
    public static String[] paraSongsCompose = new String[] { "uid", "lastGetTime", "pageSize","type" };
    
    /**
     * 音乐模块-我的
     */
    public static String[] paraGetMySongs = new String[] { "uid", "lastGetTime", "pageSize"};
    
    /**
     * 音乐模块-创作  发表/删除
     */
    public static String[] paraPostCompose = new String[] { "SongsCompose" };
    
    /**
     * 获取歌曲详情
     */
    public static String[] paraGetSongsInfo = new String[] { "fsid" };

    /**
     * 音乐模块-我的是否喜欢
     */
    public static String[] paraIsMySong = new String[] { "fsid" };
    
    /**
     * 音乐模块-我的  关注/取消关注歌曲
     */
    public static String[] paraPostMySongs = new String[] { "uid","fsid" };
}
