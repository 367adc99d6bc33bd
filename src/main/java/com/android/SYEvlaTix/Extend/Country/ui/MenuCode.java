/*
 * Maps menu function codes, given as strings, to the Activity class that should open for each one.
 * Many codes share CommonWebViewActivity and are told apart by the intent extras that the caller
 * adds. Codes are resolved through toCode, which never throws and returns NOVALUE when a code is
 * unknown.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.app.Activity;

import com.android.SYEvlaTix.Extend.Country.AroundCountry.ui.AroundCountryActivity;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallMainActivity1;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageMainActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomRichMainActivity;
import com.android.SYEvlaTix.Extend.Country.diary.ui.DiaryActivity;
import com.android.SYEvlaTix.Extend.Country.music.ui.MusicMainActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMainActivity1;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.WorkFlowWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerMainActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportMainActivity;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentMainActiviy1;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;

/**
 * @ClassName: MenuCode 
 */
public enum MenuCode {
	/**
	 * Fallback for codes that cannot be resolved. Its class is null, so callers must check
	 * getValue before starting an activity.
	 */
	NOVALUE(null),
	BGXZ(OfficeCooperationActivity.class), // 办公协作
	GZHB(WorkReportMainActivity.class), // 工作汇报
	GZLC(WorkFlowWebViewActivity.class), // 工作流程
	RWGL(WorkManagerMainActivity.class), // 任务管理
	GZRZ(CommonWebViewActivity.class), // 工作日志
	XCLP(IndustryMainActivity.class), // 乡村量贫
	WHLT(CulturalHallMainActivity1.class), // 文化礼堂
	MLCZ(VillageMainActivity.class), // 美丽乡村
	XYTJ(RecommentMainActiviy1.class), // 新游推荐
	LLB(BusySeasonMainActivity.class), // 略略榜
	ZFJ(BecomRichMainActivity.class), // 致富经
	XJZJ(SceneryMainActivity1.class), // 乡景赏
	XCMS(HotelMainActivity.class), // 乡村美食
	CX(CommonWebViewActivity.class), // 查线
	XNTT(AroundCountryActivity.class),
	GD_DMX(MenuMoreActivity.class), // 菜单更多
	WZCX(CommonWebViewActivity.class), // 违章查询 （调至WebView）
	QMJR(CommonWebViewActivity.class), // 全民经人 （调至WebView）
	SHFW(CommonWebViewActivity.class), // 售后服务 （调至WebView）
	TQCX(CommonWebViewActivity.class), // 天气查询 （调至WebView）
	XYKBL(CommonWebViewActivity.class), // 信用卡办理（调至WebView）
	JRCP(CommonWebViewActivity.class), // 金融产品 （调至WebView）
	SJCZ(CommonWebViewActivity.class), // 水[电]缴费（调至WebView）
	HL(CommonWebViewActivity.class), // 话费   	（调至WebView）
	JYZP(CommonWebViewActivity.class), // 就业招聘（调至WebView）
	XCYL(CommonWebViewActivity.class), // 乡村娱乐（调至WebView）
	WEBAPP(CommonWebViewActivity.class), // WebApp（调至WebView）
	XX(CommonWebViewActivity.class), // URL 引用接口URL （调至WebView）
	NCFJ(CommonWebViewActivity.class), // 农村房价，URL 引用接口URL（调至WebView）
	JXKH(DiaryActivity.class), // 决胜看海，图片
	CGLL(MusicMainActivity.class); // 俏哥呦

	/**
	 * The activity to launch for this code; null only for NOVALUE.
	 */
	private final Class<? extends Activity> val;

	private MenuCode(Class<? extends Activity> val) {
		this.val = val;
	}

	public Class<? extends Activity> getValue() {
		return this.val;
	}

	/**
	 * valueOf needs an exact, case-sensitive match with a constant name. For example, "GZRZ" gives
	 * GZRZ, which opens CommonWebViewActivity, while "gzrz", an unknown code or null throws inside
	 * valueOf and comes back as NOVALUE.
	 */
	public static MenuCode toCode(String val) {
		try {
			return MenuCode.valueOf(val);
		} catch (Exception e) {
		}
		return NOVALUE;
	}
}
