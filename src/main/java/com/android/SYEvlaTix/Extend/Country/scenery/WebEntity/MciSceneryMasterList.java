/*
 * Extends the master profile with a post count, two further counts and the master's scenery posts
 * as MciHvSceneryInfo items.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import java.util.List;

public class MciSceneryMasterList extends MciSceneryMasterBase {
    //编辑摄影风光记录的文数量
    private int FCount;
    //风光片总图片数
    private int FFollowCount;
    //编辑摄影风光记录收获的点赞数量
    private int FLikeCount;
    //编辑摄影风光记录列表
    private List<MciHvSceneryInfo> FScenery;

    public int getFLikeCount() {
        return FLikeCount;
    }

    public void setFLikeCount(int FLikeCount) {
        this.FLikeCount = FLikeCount;
    }

    public int getFFollowCount() {
        return FFollowCount;
    }

    public void setFFollowCount(int FFollowCount) {
        this.FFollowCount = FFollowCount;
    }

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int FCount) {
        this.FCount = FCount;
    }

    /**
     * Returns the stored list of posts itself; it is null until set, because the field has no
     * initial value.
     */
    public List<MciHvSceneryInfo> getFScenery() {
        return FScenery;
    }

    public void setFScenery(List<MciHvSceneryInfo> FScenery) {
        this.FScenery = FScenery;
    }
}
