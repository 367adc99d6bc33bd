/*
 * Shows a four-level area picker (province, city, county, town) in a dialog, using one ListView
 * whose rows are swapped level by level. A row click records the choice for the current level,
 * loads or reuses the next level's rows and raises `step`. The previous and next buttons move
 * between levels without loading anything. The chosen id and names are kept in `rID`, `ReRName`
 * and `ciName` and are passed to the callback given to the constructor. The adapter reads this
 * same `list` object, so the list is only cleared and refilled, never replaced.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaData;
import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListViewDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ListView mListView;
    private Button pButton;
    private Button nButton;
    private ImageView dBack;
    /**
     * The adapter holds this very object, so it must be refilled in place for the adapter to see
     * changes.
     */
    private List<AreaInfo> list=new ArrayList<AreaInfo>();	// 显示界面上的list
    private ListViewDialogAdapter dAdapter;
    private List<AreaInfo> prAreaInfos=new ArrayList<AreaInfo>();// 省
    private List<AreaInfo> ciAreaInfos=new ArrayList<AreaInfo>();// 市
    private List<AreaInfo> coAreaInfos=new ArrayList<AreaInfo>();// 县
    private List<AreaInfo> toAreaInfos=new ArrayList<AreaInfo>();// 镇
    private int step=0;// 标记当前<是哪一级(省、市、区县...)> 每点一次加一
    /**
     * Row 0 at a level is treated as "no narrower choice". A 0 stored for the next level also
     * means that level's rows are reloaded on the next click.
     */
    private int[] select={0,0,0,0};// 表示每一级选中的那条数据暂时做button的数字判断
    private String rID=null;// 返回地区id
    private String ReRName="全部";// 返回地区名
    private String ciName="全部";
	/**
	 * 1:表示需要获取至少镇级<地址>，若选到上一级需要提醒
	 */
    private int type=0;
    public interface FilterOnCallBack {
		public void filter(String id);
	}
    public interface DialogCallBack {
    	public void getName(String id, String name, String ciName);
	}
    private DialogCallBack mDialogBack;
    private FilterOnCallBack mCallBack;
    /**
     * Name-result constructor: `type` 1 demands a town-level pick, and `mCallBack` stays null, so
     * `setFilter` does nothing.
     */
    public ListViewDialog(Context context, int type, DialogCallBack dialogBack) {
        super(context, R.style.MyDialog);
        this.mContext=context;
        this.type = type;
		this.mDialogBack = dialogBack;
    }
    /**
     * Id-only constructor: `type` stays 0, and `mDialogBack` stays null, so `setDialogCallBack`
     * does nothing.
     */
    public ListViewDialog(Context context, FilterOnCallBack callBack) {
    	super(context, R.style.MyDialog);
    	this.mContext = context;
    	this.mCallBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `init` looks up views, and `init` must build the adapter
        // before `initData` attaches it.
        setContentView(R.layout.commodity_mycustomdialog_layout);
        init();
        initData();
    }
	private void init() {
		mListView=(ListView) findViewById(R.id.mycustomdialog_lv);
		pButton=(Button) findViewById(R.id.mycustomdialog_previous);
		nButton=(Button) findViewById(R.id.mycustomdialog_next);
		dBack=(ImageView) findViewById(R.id.mycustomdialog_back);
		pButton.setVisibility(View.GONE);
		pButton.setOnClickListener(this);
		nButton.setOnClickListener(this);
		dBack.setOnClickListener(this);
		dAdapter=new ListViewDialogAdapter(mContext, list);
	}
	private void initData() {
		list.clear();
		step=0;
		// Provinces are loaded fresh each time, and the row at `select[0]` is marked, which is row
		// 0 when the dialog is first built.
		prAreaInfos=AreaData.loadProvice("");// 加载省
		prAreaInfos.get(select[0]).setSelect(true);
		list.addAll(prAreaInfos);
		mListView.setAdapter(dAdapter);
		mListView.setFocusable(true);
		if (select[0] == 0) {
			nButton.setText("完成");
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
                if(step==0){
                    // Example: after going back, clicking province row 2 again while `select[0]`
                    // is still 2 keeps `select[1]` at, say, 3. The cached city list is then reused
                    // with city 3 still marked.
                    if(pos==0||select[step]!=pos){
                    	select[step+1]=0;
                    }
                    prAreaInfos.get(select[step]).setSelect(false);
                    select[step]=pos;
                    prAreaInfos.get(select[step]).setSelect(true);
                    // Row 0 at province level sets the id and full name to null, so finishing from
                    // here reports no area.
                    if(pos>0){
                        rID=list.get(pos).getFRID();
                        ReRName=list.get(pos).getFFullName();
                        ciName=list.get(pos).getFName();
                    }else{
                        rID=null;
                        ReRName=null;
                        ciName="全部";
                    }
                    list.clear();
                    // Children are reloaded only when the selection changed or row 0 was picked;
                    // the first loaded row is marked.
                    if(select[step+1]==0){
                    	//加在市区县，默认选择第一个
                    	ciAreaInfos=AreaData.loadCity(prAreaInfos.get(pos).getFRID());
                    	ciAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(ciAreaInfos);
                    step++;
                    pButton.setVisibility(View.VISIBLE);
                }
				else if(step==1){
                    if(pos==0||select[step]!=pos){
                    	select[step+1]=0;
                    }
	                    ciAreaInfos.get(select[step]).setSelect(false);
	                    select[step]=pos;
	                    ciAreaInfos.get(select[step]).setSelect(true);
	                    if(pos>0){
	                        rID=list.get(pos).getFRID();
	                        ReRName=list.get(pos).getFFullName();
	                        ciName=list.get(pos).getFName();
	                    }else{
	                        // Row 0 at city level falls back to the selected province's values.
	                        rID=prAreaInfos.get(select[0]).getFRID();
	                        ReRName=prAreaInfos.get(select[0]).getFFullName();
	                        ciName=prAreaInfos.get(select[0]).getFName();
	                    }
					list.clear();
					if(select[step+1]==0){
						//加载县，默认选择第一个
						coAreaInfos=AreaData.loadCounty(ciAreaInfos.get(pos).getFRID());
						coAreaInfos.get(0).setSelect(true);
					}
					list.addAll(coAreaInfos);
					step++;
				}
				else if(step==2){
					if(pos==0||select[step]!=pos){
						select[step+1]=0;
					}
					coAreaInfos.get(select[step]).setSelect(false);
					select[step]=pos;
					coAreaInfos.get(select[step]).setSelect(true);
					if(pos>0){
						rID=list.get(pos).getFRID();
						ReRName=list.get(pos).getFFullName();
						ciName=list.get(pos).getFName();
					}else{
						rID=ciAreaInfos.get(select[1]).getFRID();
						ReRName=ciAreaInfos.get(select[1]).getFFullName();
						ciName=ciAreaInfos.get(select[1]).getFName();
					}
					list.clear();
					if(select[step+1]==0){
						// Town rows come from `AreaData.loadCounty` with the chosen county's id.
						toAreaInfos = AreaData.loadCounty(coAreaInfos.get(pos).getFRID());
						toAreaInfos.get(0).setSelect(true);
					}
					list.addAll(toAreaInfos);
					// `step` is still 2 here, so `step != 3` holds. Type 1 always gets the warning
					// toast and an empty-string callback, and the dialog stays open at town level.
					if (type == 1 && pos == 0) {
						if (select[step] == 0 || step != 3) {
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("","","");
						}else {
							setDialogCallBack(rID,list.get(pos).getFFullName(),list.get(pos).getFName());
						}
					}
					step++;
				}
				else if(step==3){
					// Town level is the last one: any click ends the round, reporting the clicked
					// row or, for row 0, the selected county.
					toAreaInfos.get(select[step]).setSelect(false);
					select[step]=pos;
					toAreaInfos.get(select[step]).setSelect(true);
					if(pos>0){
						rID=list.get(pos).getFRID();
						ReRName=list.get(pos).getFFullName();
						ciName=list.get(pos).getFName();
					}else{
						rID=coAreaInfos.get(select[2]).getFRID();
						ReRName=coAreaInfos.get(select[2]).getFFullName();
						ciName=coAreaInfos.get(select[2]).getFName();
					}
					// With type 1, row 0 only warns and leaves the dialog open. The filter
					// callback below still receives the county id.
					if (type == 1) {
						if (select[step] == 0 || step != 3) {
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("","","");
						}else {
							setDialogCallBack(rID,list.get(pos).getFFullName(),list.get(pos).getFName());
							dismiss();
						}
					}else {
						setDialogCallBack(rID,ReRName,ciName);
						dismiss();
					}
					setFilter(rID);
					return;
				}
                // After moving down a level, the button reads "finish" when the new level's marked
                // row is the first, or when the town level is reached.
                if(select[step]==0||step==3){
                    nButton.setText("完成");
                }
				// `pos` is the row clicked on the previous level. Row 0 there finishes with the
				// parent values.
				// The county level with type 1 has already answered in its own block above.
				if (pos == 0 && !(type == 1 && step == 3)) {// 点击的是不限
					setFilter(rID);
					// With type 1, `step` is 1 or 2 here, so this always warns and sends empty
					// strings instead of closing.
					if (type == 1) {
						if (select[step] == 0 || step != 3) {
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("","","");
						}else {
							setDialogCallBack(rID,list.get(pos).getFFullName(),list.get(pos).getFName());
							dismiss();
						}
					}else {
						setDialogCallBack(rID,ReRName,ciName);
						dismiss();
					}
				}
				// The adapter redraws the refilled list, and the view scrolls back to its top.
				dAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mycustomdialog_back:
				dismiss();
				break;
			case R.id.mycustomdialog_previous:
				// Going back only swaps the rows shown. `rID`, `ReRName` and `ciName` keep the
				// values set at the deeper level.
				if (step == 3) {
					list.clear();
					list.addAll(coAreaInfos);
					nButton.setText("下一步");
					step --;
				}else if(step == 2){
					list.clear();
					list.addAll(ciAreaInfos);
					step --;
					nButton.setText("下一步");
				}else if(step == 1){
					list.clear();
					list.addAll(prAreaInfos);
					step --;
					pButton.setVisibility(View.GONE);
					nButton.setText("下一步");
				}
                if(select[step]==0){
                    nButton.setText("完成");
                }
				dAdapter.notifyDataSetChanged();
				break;
			case R.id.mycustomdialog_next:
				// Example: after clicking province row 2, `step` is 1 and `select[1]` is 0.
				// Pressing this button with type 0 then reports province row 2's values and closes
				// the dialog.
				if (select[step] == 0) {
					// `select[step]` is 0 here, so type 1 always takes the warning branch and the
					// dialog stays open.
					if (type == 1) {
						if (select[step] == 0 || step != 3 ) {
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("","","");
						}else {
							setDialogCallBack(rID,toAreaInfos.get(select[step]).getFFullName(),list.get(select[step]).getFName());
							dismiss();
						}
					}else {
						setDialogCallBack(rID,ReRName,ciName);
						dismiss();
					}
					setFilter(rID);
					return;
				}
				// `select[step]` is above 0 here, so the next level's rows were loaded by an
				// earlier click and are shown without a new load.
				if (step == 0&&select[step] >= 0) {
					list.clear();
					list.addAll(ciAreaInfos);
					// The result becomes the current level's marked row, not a row of the level
					// now shown.
					rID=prAreaInfos.get(select[step]).getFRID();
					ReRName=prAreaInfos.get(select[step]).getFFullName();
					ciName=prAreaInfos.get(select[step]).getFName();
					step++;
					pButton.setVisibility(View.VISIBLE);
				}else if(step==1&&select[step] >= 0){
					list.clear();
					list.addAll(coAreaInfos);
					rID=ciAreaInfos.get(select[step]).getFRID();
					ReRName=ciAreaInfos.get(select[step]).getFFullName();
					ciName=ciAreaInfos.get(select[step]).getFName();
					step++;
				}else if(step==2&&select[step] >= 0){
					list.clear();
					list.addAll(toAreaInfos);
					rID=coAreaInfos.get(select[step]).getFRID();
					ReRName=coAreaInfos.get(select[step]).getFFullName();
					ciName=coAreaInfos.get(select[step]).getFName();
					nButton.setText("完成");
					step++;
				}else if (step==3 && select[step]>=0) {
					rID=toAreaInfos.get(select[step]).getFRID();
					ReRName=toAreaInfos.get(select[step]).getFFullName();
					ciName=toAreaInfos.get(select[step]).getFName();
					setFilter(rID);
					// A town is picked here, so both types get the name callback, and the filter
					// callback runs as well.
					setDialogCallBack(rID,ReRName,ciName);
					dismiss();
				}
                // `step` is never above 3, so this test only checks whether the level now shown
                // has its first row marked.
                if(step<=3&&select[step]==0){
                    nButton.setText("完成");
                }
				dAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
	/**
	 * `mCallBack` is set only by the filter constructor; otherwise this does nothing.
	 */
	private void setFilter(String id) {
		if (null != mCallBack) {
			mCallBack.filter(id);
		}
	}
    /**
     * Public, so callers may also push a result. It does nothing for a dialog built with the
     * filter constructor.
     */
    public void setDialogCallBack(String id, String name,String ciName){
    	if (null != mDialogBack) {
			mDialogBack.getName(id, name, ciName);
		}
	}
}
