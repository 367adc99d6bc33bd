package com.android.SYEvlaTix.Extend.Hotel.bean;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;

/**
 * A special homestay venue (专题) of the homestay showcase: the same record as a product special
 * (Id, FTitle, FTitleImgUrl).
 */
public class MciHvExhibitionBase extends MciHvSpecialBase {
}
