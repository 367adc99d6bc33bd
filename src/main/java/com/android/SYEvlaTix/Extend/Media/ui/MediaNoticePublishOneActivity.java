/*
 * First step of publishing a notice: it takes the site list passed in the intent and keeps only
 * the sites that have at least one column open to mobile. Two spinners then let the user pick a
 * site and one of that site's mobile-open columns. Picking a site reloads the column spinner from
 * MediaDBOperation, and picking a column stores it in selectedSiteColumn. On Next, a notice object
 * whose subclass matches the column type is created and filled with publisher, site code and
 * column data. It is then handed, with the column id, to MediaNoticePublishTwoActivity.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaNoticePubSpinnerColumnAdapter;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaNoticePubSpinnerSiteAdapter;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeVote;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteColumn;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

import java.util.ArrayList;

/** 
* 设置发布文章的属性，包括所属的组织和板块
*/
public class MediaNoticePublishOneActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemSelectedListener {
	

	private MciMediaSite selectedSite;//选中的组织
	private ArrayList<MciMediaSite> mediaSiteList;//含有移动端开放板块的组织的集合
	private MciMediaSiteColumn selectedSiteColumn;//选中的板块
	private ArrayList<MainMediaSiteColumn> mediaSiteColumnList;//移动端开放的板块的集合
	
	private Button btnNext;//下一步
	
	private Spinner spinnerSiteSelect;//文章选择组织的下拉框
	private Spinner spinnerSiteColumnSelect;//文章选择板块的下拉框

	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=loadContentView(R.layout.media_article_report_activity);
		// initData has to run before intiView, since the site spinner adapter is built from the
		// filtered mediaSiteList.
		initData();
		intiView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("","发表文章","");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	/**
	 * 从组织列表中筛选出至少有一个移动端开放板块的组织
	 */
	private void initData(){

		mediaSiteList=(ArrayList<MciMediaSite>) getIntent().getSerializableExtra("mediaSiteList");
		ArrayList<MciMediaSite> list=new ArrayList<MciMediaSite>();
		// A site is kept once its first mobile-open column is found, and break stops the inner
		// loop so a site is added at most once. Example: site A with columns (closed, open) and
		// site B with only closed columns leaves [A].
		for(int i=0;i<mediaSiteList.size();i++)
		{
			// This loop reuses the mediaSiteColumnList field, so after initData it holds the last
			// site's columns; onItemSelected replaces it before the column spinner reads it.
			mediaSiteColumnList= (ArrayList<MainMediaSiteColumn>) MediaDBOperation.getColumn(mediaSiteList.get(i).getFSCode());
			for(int j=0;j<mediaSiteColumnList.size();j++)
			{
				if(mediaSiteColumnList.get(j).getFIsOpenMobi())
				{
					list.add(mediaSiteList.get(i));
					break;
				}
			}
		}
		mediaSiteList=list;
	}
	
	private void intiView(View view){
		btnNext=(Button)view.findViewById(R.id.media_article_report_next);
		btnNext.setOnClickListener(this);
		
		spinnerSiteSelect=(Spinner )view.findViewById(R.id.media_article_report_choose_site);
		spinnerSiteColumnSelect=(Spinner )view.findViewById(R.id.media_article_report_choose_freq);
		spinnerSiteSelect.setAdapter(new MediaNoticePubSpinnerSiteAdapter(this, mediaSiteList));
		spinnerSiteSelect.setOnItemSelectedListener(this);
		spinnerSiteColumnSelect=(Spinner )view.findViewById(R.id.media_article_report_choose_freq);
		// With no publishable site the site spinner never reports a selection, so
		// selectedSiteColumn stays null and Next only shows the choose-a-column toast.
		if(mediaSiteList.size()==0){
			spinnerSiteSelect.setClickable(false);
			spinnerSiteColumnSelect.setClickable(false);
			ToastUtils.showMessage("您当前没有可发布的组织");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.media_article_report_next:
			// A column is set only by the column spinner's listener, which onItemSelected attaches
			// after a site is chosen.
			if(selectedSiteColumn!=null)
			{
				MciMediaNoticeText aritcle=getAritcle();
				// UserUtil.getFUID returns a string, which is parsed into the int publisher id the
				// notice stores.
				aritcle.setFPubUID(Integer.parseInt(UserUtil.getFUID()));
				aritcle.setFSCode(selectedSite.getFSCode());
				aritcle.setFSName(selectedSiteColumn.getFName());
				aritcle.setFColType(selectedSiteColumn.getFType());
				Intent intent=new Intent();
				//这里将fColType设置为所选板块的类型
				intent.putExtra("mediaType", aritcle.getFColType());
				// The column id travels as a separate extra beside the notice itself.
				intent.putExtra("FSCID",selectedSiteColumn.getFSCID());
				intent.putExtra("mediaNoticeArticle", aritcle);
				startKLActivity(MediaNoticePublishTwoActivity.class, intent);
				// Finishing here removes this step from the back stack, so leaving step two does
				// not return to it.
				this.finish();
			}
			else 
				ToastUtils.showMessage(getResources().getString(R.string.media_article_report_chose_toast));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据所选板块的类型新建对应的文章对象
	 */
	private MciMediaNoticeText getAritcle()
	{
		MciMediaNoticeText article;
		// Every branch yields a MciMediaNoticeText or a subclass of it, so the caller fills the
		// common fields the same way. Types 1, 2 and any value outside 1 to 6 give a plain
		// MciMediaNoticeText; for example, type 3 gives MciMediaNoticeVote and type 4 gives
		// MciMediaNoticeInvest.
		switch(selectedSiteColumn.getFType())
		{
		case 1://文章
			article = new MciMediaNoticeText();
			break;
		case 2:
			article = new MciMediaNoticeText();
			break;
		case 3://调查
			article=new MciMediaNoticeVote();
			break;
		case 4://招商
			article=new MciMediaNoticeInvest();
			break;
		case 5:
			article=new MciMediaNoticeActive();
			break;
		case 6:
			article=new MciMediaNoticeSale();
			break;
		default:
			article=new MciMediaNoticeText();
			break;
		}
		return article;
	}
	
	/**
	 * No request is made from this step, so the network callbacks are left empty.
	 */
	@Override
	public void onSuccess(String method, MciResult obj) {}

	@Override
	public void onFailed(String method, String error) {}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void onMiddleClick() {}

	@Override
	public void onRightClick() {}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the filtered mediaSiteList that the site adapter was built from.
		selectedSite=mediaSiteList.get(position);
		
		mediaSiteColumnList= (ArrayList<MainMediaSiteColumn>) MediaDBOperation.getColumn(selectedSite.getFSCode());
		ArrayList<MainMediaSiteColumn> list=new ArrayList<MainMediaSiteColumn>();
		// Only mobile-open columns are kept, in the order MediaDBOperation returns them, so
		// spinner positions match this list.
		for(int i=0;i<mediaSiteColumnList.size();i++)
		{
			if(mediaSiteColumnList.get(i).getFIsOpenMobi())
				
			{
				list.add(mediaSiteColumnList.get(i));
			}
		}
		
		mediaSiteColumnList=list;		
		if(mediaSiteColumnList == null || mediaSiteColumnList.size() <= 0)
		{
			// With no open column, an empty adapter replaces the previous site's columns and the
			// spinner is made unclickable.
			spinnerSiteColumnSelect.setAdapter(new MediaNoticePubSpinnerColumnAdapter(this, new ArrayList<MainMediaSiteColumn>()));
			spinnerSiteColumnSelect.setClickable(false);
			return;
		}	
		
		spinnerSiteColumnSelect.setAdapter(new MediaNoticePubSpinnerColumnAdapter(this, mediaSiteColumnList));
		spinnerSiteColumnSelect.setClickable(true);
		// The listener is rebuilt on each site selection. It reads the field mediaSiteColumnList,
		// which now holds this site's filtered columns, so position maps to the column shown.
		spinnerSiteColumnSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedSiteColumn=mediaSiteColumnList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				selectedSiteColumn = null;
			}
		});
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Only the site is cleared; selectedSiteColumn is left to the column spinner's own
		// listener.
		selectedSite=null;
	}
}
