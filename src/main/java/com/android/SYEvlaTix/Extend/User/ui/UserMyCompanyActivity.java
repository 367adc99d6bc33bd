/*
 * Shows the user's list of organisation names, lets the user add one through an edit dialog, and
 * offers two actions on a tapped row through a choice dialog. Each action sends a PostSysUserOrgan
 * request carrying a numeric type and a name. It also stores in flag which local change onSuccess
 * should apply. When the server succeeds, onSuccess edits the MciUser organ list to match, saves
 * the user, broadcasts changInfoCenter and rebuilds the list through setAdapter, which reads the
 * names again from UserUtil and treats the first one as the default.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.CompanyDialogListener;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.UserMyCompanyAdapter;
import com.android.SYEvlaTix.Extend.User.view.CompanyNormalTextDialog;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.KLApplication;

import java.util.List;

public class UserMyCompanyActivity extends BaseActivity implements View.OnClickListener{

    //单位列表
    private ListView mListView;
    /**
     * Tapping llAddCompany opens the add dialog. llCompanyList wraps the list and is hidden
     * whenever there are no names.
     */
    private LinearLayout llAddCompany;
    private LinearLayout llCompanyList;
    //addcompany dialog
    private EditDialog mDialog;
    //获取本地我的公司地址
    List<String> listStrName ;
    //默认单位(列表第一项)
    private String updateValue;
    //点击公司名称弹出
    private CompanyNormalTextDialog companyDialogShow;
    private UserMyCompanyAdapter companyAdapter;
    int delPosition;
    /**
     * Holds add, delete or defaultValue. onSuccess reads it to choose the local list change, so it
     * has to be set before the reply arrives, and the most recent action wins.
     */
    int flag;
    boolean delDefault = false;

    int modifyPosition;
    String modifyName = "";


    /**
     * add, delete and defaultValue are the flag values that onSuccess switches on. defaultValue
     * (2) and MENU_NAME (3) are also sent as request types by the row dialog.
     */
    final int add = 0;
    final int delete = 1;
    final int defaultValue = 2;

    final int MENU_NAME = 3;
    final int MENU_ADD =  4;



    /**
     * Holds the name picked in the row dialog. It survives between taps and is read by the delete
     * and default branches of onSuccess.
     */
    String chosenCompanyName = "";
    /**
     * Holds the last non-empty name confirmed in the add dialog. onSuccess appends it to the list.
     */
    private String addValue = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be loaded before initView looks up views. setAdapter must come after
        // initView because it uses mListView and llCompanyList.
        loadContentView(R.layout.user_my_company_activity);
        initView();
        setAdapter();
    }

    private void initTitle(){
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true,true,false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);

        setTitleBarText("",getResources().getString(R.string.user_center_my_company),"");
    }
    private void initView(){
        initTitle();
        mListView = (ListView)findViewById(R.id.main_fragment_app_center_my_company_list_address);
        llAddCompany = (LinearLayout)findViewById(R.id.main_fragment_app_center_my_company_add_new_company);
        llCompanyList = (LinearLayout)findViewById(R.id.main_fragment_app_center_my_company_list_address_ll);
        llAddCompany.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                companyDialogShow = new CompanyNormalTextDialog(UserMyCompanyActivity.this, "选择单位",R.style.MyDialog, new CompanyDialogListener() {
                    @Override
                    public void onDelete() {

                        // If position is out of range, chosenCompanyName keeps whatever name was picked
                        // before.
                        if (position<listStrName.size()) {
                            chosenCompanyName = listStrName.get(position);
                        }

                        // Sends request type defaultValue (2) while setting flag to delete. On
                        // success the name is therefore removed from the local database and from
                        // the user's list.
                        changeCompanyStatus(defaultValue,chosenCompanyName);

                        flag = delete;
                        companyDialogShow.dismiss();
                    }
                    @Override
                    public void onDafult() {

                        if (position<listStrName.size()) {
                            chosenCompanyName = listStrName.get(position);
                        }

                        // Sends request type MENU_NAME (3) while setting flag to defaultValue. On
                        // success the chosen name is therefore moved to the head of the user's
                        // list.
                        flag = defaultValue;
                        changeCompanyStatus(MENU_NAME,chosenCompanyName);
                        companyDialogShow.dismiss();
                    }

                });
                companyDialogShow.show();
            }
        });

    }



    private void setAdapter(){
        // When the list is non-empty, its first entry becomes updateValue and is handed to the
        // adapter together with the list.
        listStrName = UserUtil.getInstance().getCompany();
        if (listStrName!=null&&listStrName.size()>0){
            updateValue = listStrName.get(0);
            llCompanyList.setVisibility(View.VISIBLE);
            if (updateValue!=null){
                companyAdapter = new UserMyCompanyAdapter(this,listStrName,updateValue);
                mListView.setAdapter(companyAdapter);
                // Fixes the ListView height to the sum of all its rows, so every row is laid out
                // at full size.
                Utility.setListViewHeightBasedOnChildren(mListView);
            }
        }else{
            // A null or empty list only hides the container. Any adapter set earlier stays
            // attached.
            llCompanyList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.main_fragment_app_center_my_company_add_new_company:
                addCompanyName();
                // flag is set while the dialog is still open, so cancelling leaves flag at add
                // until another action changes it.
                flag  = add;
                break;
            default:
                break;
        }

    }

    private void addCompanyName(){
        // 弹出添加单位的输入框
        mDialog = new EditDialog(this, R.style.MyDialog,
                getString(R.string.main_fragment_user_add_company),
                "请输入单位名称",
                "",
                new EditDialogListener() {

                    @Override
                    public void onEditSure(String name) {

                        // An empty name sends nothing, but the dialog closes either way. A name of
                        // only spaces is not empty and is still sent.
                        if (!name.equals("")){
                            addValue = name;
                            changeCompanyStatus(1,name);
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onEditCancel() {
                        //取消
                        mDialog.dismiss();
                    }
                });

        mDialog.show();

    }



    /**
     * The height helper is public and static, so it needs no activity instance.
     */
    public static class Utility {
        public static void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // Passing 0 for both specs is MeasureSpec UNSPECIFIED with size 0, so each row
                // reports its natural height.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows of 100 px with a 2 px divider give 300 + 2 * (3 - 1) = 304
            // px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }


    public void changeCompanyStatus(int type, String strAddress){
        // The params are positional and are paired with UserWebParam.paraPostSysUserOrgan.
        Object[] params = new Object[]{type,strAddress};

        // mWebService is passed as both callbacks. The reply is matched in onSuccess or onFailed
        // by the action name PostSysUserOrgan.
        KLApplication.getInstance().doRequest(mContext,
                "PostSysUserOrgan",
                UserWebParam.paraPostSysUserOrgan,
                params,
                mWebService,
                mWebService);

    }



    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("PostSysUserOrgan")){

            Toast.makeText(this,"成功",Toast.LENGTH_SHORT).show();

            // This cached MciUser is edited in the switch below and then written back by
            // insertOrUpdateUserInfo.
            MciUser mciUser = UserUtil.getInstance().getUserInfo();


            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("changInfoCenter"));


            switch (flag){

                case add:
                    // listStrName is the list read by the last setAdapter call. It becomes the
                    // user's organ list with addValue appended.
                    listStrName.add(addValue);
                    // The insertCompany preference is raised to 1 after the first successful add
                    // and is never lowered here.
                    int insertCompany = SharedPreferencesUtil.getIntValueByKey("insertCompany",0);
                    mciUser.setLOrgan(listStrName);
                    if (insertCompany!=1){
                        SharedPreferencesUtil.setIntValueByKey("insertCompany",1);
                    }
                    mDialog.dismiss();
                    break;
                case delete:
                    // The name is removed both from the local company table and from the organ
                    // list. List.remove(Object) drops only the first equal entry.
                    UserCompanySQLManager.getInstance().deleteCompany(chosenCompanyName);
                    List<String> arrAddress = mciUser.getLOrgan();
                    arrAddress.remove(chosenCompanyName);
                    mciUser.setLOrgan(arrAddress);
                    break;
                case defaultValue:
                    List<String> arrAddressDefault = mciUser.getLOrgan();
                    // Moves the chosen name to the front and sends the old first entry to the end.
                    // For example, with [A, B, C] and B chosen, removing B gives [A, C], set(0)
                    // gives [B, C], and adding A gives [B, C, A]. If A is chosen, the list stays
                    // as it is.
                    String TakeFirstAdress = arrAddressDefault.get(0);
                    if (!chosenCompanyName.equals(TakeFirstAdress)) {
                        arrAddressDefault.remove(chosenCompanyName);
                        if (arrAddressDefault.size()>0){
                            arrAddressDefault.set(0,chosenCompanyName);
                        }
                        arrAddressDefault.add(TakeFirstAdress);
                    }
                    mciUser.setLOrgan(arrAddressDefault);
                    break;

            }
            // The user is saved first, so that setAdapter reloads the updated names from UserUtil.
            UserUtil.getInstance().insertOrUpdateUserInfo(mciUser);

            setAdapter();

        }
    }

    @Override
    public void onFailed(String action, String result) {
        // A null failure message shows nothing.
        if (result!=null){
            showToast(result);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
