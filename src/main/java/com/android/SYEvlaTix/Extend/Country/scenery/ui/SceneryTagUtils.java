/*
 * Stores the user's tag list as JSON in shared preferences under "userTag" and edits such lists in
 * place by matching tags on FTID. getTags returns a new empty list when nothing is stored.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点标签帮助类
 */
public class SceneryTagUtils {
    public static void saveTags(List<MciHvTag> tags) {
        SharedPreferencesUtil.setStringValueByKey("userTag", JsonUtil.toJson(tags));
    }

    public static List<MciHvTag> getTags() {
        String tag = SharedPreferencesUtil.getStringValueByKey("userTag", "");
        if (!StringUtils.isEmpty(tag)) {
            return (List<MciHvTag>) JsonUtil.json2Any(tag, new TypeToken<List<MciHvTag>>() {
            }.getType());
        }else{
            return new ArrayList<MciHvTag>();
        }

    }

    /**
     * Removes tags whose FTID matches the given tag and returns the same list object. A null list
     * or tag returns null.
     */
    public static List<MciHvTag> delTag(List<MciHvTag> tags, MciHvTag tag) {
        if (tags == null || tag == null) {
            return null;
        }
        for(int i=0;i<tags.size();i++){
            if(tags.get(i).getFTID().equals(tag.getFTID())){
                tags.remove(i);
            }
        }
        return tags;
    }

    /**
     * Removes matching FTIDs, then inserts the tag at index 0, so re-adding an existing tag moves
     * it to the front. A null list or tag returns null.
     */
    public static List<MciHvTag> addTag(List<MciHvTag> tags, MciHvTag tag){
        if (tags == null || tag == null) {
            return null;
        }
        for(int i=0;i<tags.size();i++){
            if(tags.get(i).getFTID().equals(tag.getFTID())){
                tags.remove(i);
            }
        }
        tags.add(0,tag);
        return tags;
    }
}
