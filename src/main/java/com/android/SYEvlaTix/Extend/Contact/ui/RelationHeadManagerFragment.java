/*
 * Shows a member's relation entries as one horizontal row of head images and lets the user delete
 * them one at a time. onCreateView reads the member detail from SiteMemberDetailInfoActivity and
 * wires the grid. onResume and each successful deletion reload the entries from the local contact
 * database and resize the grid to fit them. A long press enters delete mode, and a later tap on an
 * entry posts PostSiteMemberRel through KLApplication; onSuccess then removes the same entry
 * locally before reloading. The removeState flag is shared by the three grid listeners and is
 * pushed into the adapter each time it changes.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.KLGridView;
import com.android.SYEvlaTix.Extend.Contact.Adapter.HeadImageGridViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class RelationHeadManagerFragment extends BaseFragment {

    /**
     * Set to the newest instance in onCreateView and cleared in onDestroy only if it still points
     * at that fragment, so an older fragment's destruction does not wipe a newer one.
     */
    private static RelationHeadManagerFragment relationHeadManagerFragment;
    private LinearLayout ll_gridtableLayout;
    private HeadImageGridViewAdapter adapter;
    private KLGridView gridView;
    private SiteMemberDetail mbDetailItem;
    /**
     * Replaced by the database result on each reload, so getSiteMemberRelList returns whichever
     * list object was loaded last.
     */
    private List<SiteMemberRelItem> siteMemberRelList;
    // 删除标签状态
    private boolean removeState = false;
    /**
     * Holds exactly one slave ID per delete request; it is cleared and refilled on each tap before
     * posting.
     */
    private List<String> delSlaveSMID;
    /**
     * Remembered at tap time so onSuccess knows which entry to delete from the local database once
     * the server call succeeds.
     */
    private SiteMemberRelItem delSiteMemberRelItem;

    public List<SiteMemberRelItem> getSiteMemberRelList() {
        return siteMemberRelList;
    }

    public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
        this.siteMemberRelList = siteMemberRelList;
    }

    /**
     * Returns null before the first onCreateView and after that fragment's onDestroy.
     */
    public static RelationHeadManagerFragment getInstance() {
        return relationHeadManagerFragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the grid matches the database whenever the fragment returns
        // to the foreground; depends on mbDetailItem having been set in onCreateView.
        getSiteMemberRelFromDB(mbDetailItem.getFSMID(), mbDetailItem.getFSCode());
    }

    @Override
    public View onCreateView(LayoutInflater infalter, ViewGroup container, Bundle savedInstanceState) {
        relationHeadManagerFragment = this;
        View mSiteMemberInfo = infalter.inflate(R.layout.site_member_detail_item_relation_gridview, null);
        gridView = (KLGridView) mSiteMemberInfo.findViewById(R.id.myGrid);
        // A transparent selector, so pressed cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        // The FSMID and FSCode of this detail key every database reload in this fragment.
        mbDetailItem = SiteMemberDetailInfoActivity.getInstance().getMbDetailItem();
        siteMemberRelList = new ArrayList<SiteMemberRelItem>();
        delSlaveSMID = new ArrayList<String>();
        delSiteMemberRelItem = new SiteMemberRelItem();
        // removeState is handed over only once here; later changes reach the adapter through
        // setRemoveState.
        adapter = new HeadImageGridViewAdapter(getActivity(), siteMemberRelList, mbDetailItem, removeState);
        gridView.setAdapter(adapter);
        // 设置长按事件，进入删除模式
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                HeadImageGridViewAdapter adapter = (HeadImageGridViewAdapter) gridView.getAdapter();
                // Only positions below adapter.getSize() enter delete mode, but the press is
                // consumed either way by returning true.
                if (arg2 < adapter.getSize()) {
                    removeState = true;
                    adapter.setRemoveState(removeState);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // 设置点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HeadImageGridViewAdapter adapter = (HeadImageGridViewAdapter) gridView.getAdapter();

                // 若进入删除模式
                if (removeState) {
                    // 若是点击标签之外处
                    if (position >= adapter.getSize()) {
                        removeState = !removeState;
                        adapter.setRemoveState(removeState);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 点击后移除标签
                        SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);
                        delSiteMemberRelItem = siteMemberRelItem;
                        delSlaveSMID.clear();
                        delSlaveSMID.add(siteMemberRelItem.getFSlaveSMID());
                        postSiteMemberRel(siteMemberRelItem.getFSCode(), siteMemberRelItem.getFMainSMID(), null,
                                delSlaveSMID);
                    }
                }
                return;
            }
        });
        // A touch that hits no cell flips delete mode rather than clearing it, and returning false
        // leaves the touch unconsumed.
        gridView.setOnTouchInvalidPositionListener(new KLGridView.OnTouchInvalidPositionListener() {

            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                removeState = !removeState;
                adapter.setRemoveState(removeState);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        return mSiteMemberInfo;
    }

    private boolean isLoading = false;
    private ProgressDialog progressDialog = null;

    private void postSiteMemberRel(String fsCode, String fmainSMID, List<String> fOldselfLableTagID,
                                   List<String> fdelSlaveSMID) {
        // Ignores a second request while one is pending; both onSuccess and onFailed reset
        // isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String procName = "PostSiteMemberRel";
        // A progress dialog that stays up until onSuccess or onFailed dismisses it.
        progressDialog =
                ProgressDialog.show(getActivity(), null,
                        "\u6b63\u5728\u5220\u9664\u5173\u7cfb\u6570\u636e\uff0c\u8bf7\u7a0d\u5019...");
        // Parameter order follows ContactWebParam.paraPostSiteMemberRel; deletions from this
        // screen pass null for fOldselfLableTagID.
        Object[] parm =
                new Object[] {fsCode, fmainSMID, fOldselfLableTagID, fdelSlaveSMID};
        // The outcome comes back through onSuccess or onFailed, and onSuccess matches it by the
        // name PostSiteMemberRel.
        KLApplication.getInstance().doRequest(mContext, procName, ContactWebParam.paraPostSiteMemberRel, parm,
                mWebService, mWebService);
    }


    /**
     * Loads the entries for the member and code, then lays the grid out as one row: one column per
     * adapter item, each 68dp wide with 5px gaps.
     */
    private void getSiteMemberRelFromDB(String fsmID, String codeID) {
        siteMemberRelList.clear();
        // The list reference is replaced here, so the adapter must be given the new list on the
        // next line.
        siteMemberRelList = ContactSQLManager.getInstance().getSiteMemberRelListItem(fsmID, codeID);
        adapter.setSiteMemberRelList(siteMemberRelList);
        adapter.notifyDataSetChanged();
        // The column count comes from adapter.getCount(), so each adapter cell gets its own
        // column.
        int size = adapter.getCount(); // 获取GridView选项数量
        // 获取手机屏幕的Metrics
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 获取手机屏幕的密度
        int length = (int) (68.0f * density); // GridView选项的宽度,68dp
        // Worked example: at density 2.0, length is 136px; with size 3, width = 3*136 + 5*3 + 5 =
        // 428px, which is 5px per column plus 5px more.
        int width = size * length + (5 * (size)) + 5;// 得到GridView的总宽度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = width;
        // NO_STRETCH with numColumns equal to size keeps every item on one row at exactly the
        // computed column width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        gridView.setHorizontalSpacing(5);
        gridView.setColumnWidth(length); // 设置每一项宽
        gridView.setLayoutParams(params);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (relationHeadManagerFragment == this) {
            relationHeadManagerFragment = null;
        }
    }

    @Override
    public void onSuccess(String methodName, MciResult result) {
        // Only the delete call is handled here, while isLoading is reset below for any method
        // name.
        if (methodName.equals("PostSiteMemberRel")) {
            if (delSiteMemberRelItem != null) {
                // The local row is deleted only after the server reports success.
                ContactSQLManager.getInstance().deleteSiteMemberRel(delSiteMemberRelItem);
            }

            Toast.makeText(this.getActivity(),
                    this.getActivity().getString(R.string.string_del_relationship_suc), Toast.LENGTH_LONG).show();
            // The reload redraws and resizes the grid without the removed entry; removeState is
            // left unchanged, so delete mode continues.
            getSiteMemberRelFromDB(mbDetailItem.getFSMID(), mbDetailItem.getFSCode());
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        isLoading = false;
    }

    @Override
    public void onFailed(String methodName, String erroInfo) {
        // On failure the dialog closes and isLoading resets so another tap can retry; no local row
        // is removed.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoading = false;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
