package com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean;

/**
 * 一村一品：AllBean 的村庄列表项，即一个村庄（与 MciHvVillageSpecialModel 的村庄列表同型）
 */
public class OneVillageOneProductBean extends MciHvVillageBase {
}
