/*
 * Holds an album's base data together with its notice rows, with no logic beyond plain field
 * access.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;

import java.util.List;

/**
 * An album with its notices. LNotices holds MciMediaNoticeRow, not MciMediaNoticeAndSpecialRow.
 */
public class MciMediaSpeicalNoticeModel{    
     
	    public  MciMediaSpecialBase  special;
	    /**
	     * Starts null, and the setter stores the caller's list reference itself, so later changes
	     * to that list show through here.
	     */
	    public List<MciMediaNoticeRow> LNotices;
	    
		public MciMediaSpecialBase getSpecial() {
			return special;
		}
		public void setSpecial(MciMediaSpecialBase special) {
			this.special = special;
		}
		public List<MciMediaNoticeRow> getLNotices() {
			return LNotices;
		}
		public void setLNotices(List<MciMediaNoticeRow> lNotices) {
			LNotices = lNotices;
		}
	    
 
	
}
