package com.android.SYEvlaTix.Extend.Country.music.webEntity;

/**
 * 记录音乐模块的接口
 * @function 记录音乐模块的网络请求的接口
 *
 */
public class MusicWebInterface {

    /**
     * 音乐模块-推荐-获取推荐歌曲列表
     */
    public static final String METHOD_GetSongsRecommendList="VillageSongs/GetSongsRecommendList";
    
    /**
     * 音乐模块-推荐-获取推荐歌曲列表-搜素
     */
    public static final String METHOD_GetSearchVillageSongsList="VillageSongs/GetSearchVillageSongsList";
    
    /**
     * 音乐模块-推荐-获取推荐歌曲列表-获取全部歌曲
     */
    public static final String METHOD_GetVillageSongsList="VillageSongs/GetVillageSongsList";
    
    /**
     * 音乐模块-创作
     */
    public static final String METHOD_GetCompose="VillageSongs/GetCompose";
    
    /**
     * 音乐模块-我的
     */
    public static final String METHOD_GetMySongs="VillageSongs/GetMySongs";
    
    
    /**
     * 音乐模块-判断是否为我的歌曲
     */
    public static final String METHOD_IsMySong="VillageSongs/IsMySong";
    
    /**
     * 音乐模块-创作  发表/删除
     */
    public static final String METHOD_PostCompose="VillageSongs/PostCompose";
    
    /**
     * 音乐模块-我的喜欢/删除
     */
    public static final String METHOD_PostMySongs="VillageSongs/PostMySongs";
    
    
    /**
     * 获取歌曲详情
     */
    public static final String METHOD_GetSongsInfo="VillageSongs/GetSongsInfo";

}
