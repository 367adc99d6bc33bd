/*
 * Lets the user enter a hotel guest's name, ID document type and number, checks them, and saves
 * them to the server as a new guest or as an edit of an existing one. initView reads the "alter"
 * extra. A value of 1 loads an existing guest from JSON into the fields; any other value starts
 * with the ID card type (0) selected. On confirm, verifyData copies the inputs into info, and then
 * postAddHvTenant or postEditHvTenant sends it. isLoading blocks repeat requests until onSuccess
 * or onFailed clears it. A successful save sends a local "refreshList" broadcast and closes the
 * screen.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 预定酒店订单添加住客信息界面
 */
public class OrderHotelAddPersonActivity extends BaseActivity {
    private EditText etName;// 姓名
    private EditText etCardType;// 证件类型
    private EditText etCardNo;// 证件编号
    private Button btn;// 确定
    /**
     * Position in list: 0, 1 or 2 for the three document types. -1 means none is chosen, and
     * verifyData rejects it.
     */
    private int cardType = -1;// 证件类型
    private String name;// 姓名
    private String cardNo;// 证件编号
    /**
     * Sent as the guest's sex on every save; nothing on this screen changes it.
     */
    private int sex = 2;
    /**
     * Guest record shared by verifyData, both post methods and onSuccess. It is loaded from the
     * intent when alter is 1; otherwise verifyData creates it.
     */
    private MciHvTenantInfo info = null;
    /**
     * Set before a request is sent and cleared in onSuccess or onFailed, so repeated confirm taps
     * send only one request at a time.
     */
    private boolean isLoading = false;
    /**
     * Document type labels; each label's position is its cardType code.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * 0 selects the add request; any other value selects the edit request.
     */
    private int alter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.orderhoteladdperson_layout);
        initView(view);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "添加入住人", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    private void initView(View v) {
        // This order must match the codes 0 to 2 that initView maps to labels and that selectClass
        // stores as cardType.
        list.add("身份证");
        list.add("军官证");
        list.add("护照");
        etName = (EditText) v.findViewById(R.id.addperson_name);
        etCardType = (EditText) v.findViewById(R.id.addperson_cardtype);
        etCardType.setOnClickListener(this);
        etCardNo = (EditText) v.findViewById(R.id.addperson_cardNo);
        btn = (Button) v.findViewById(R.id.addperson_ensure);
        btn.setOnClickListener(this);
        alter = getIntent().getIntExtra("alter", 0);
        if (alter == 1) {
            // In edit mode the caller must pass the guest as JSON under "mciHvTenantInfo", because
            // info is used straight away.
            info = JsonUtil.json2Obj(getIntent().getStringExtra("mciHvTenantInfo"), MciHvTenantInfo.class);
            etName.setText(info.getFName());
            etCardNo.setText(info.getFCardNo());
            cardType = info.getFCardType();
			// A stored type outside 0 to 2 leaves the type field blank but keeps that value in
			// cardType.
			if (info.getFCardType() == 0){
				etCardType.setText("身份证");
			}else if(info.getFCardType() == 1){
				etCardType.setText("军官证");
			}else if(info.getFCardType() == 2){
				etCardType.setText("护照");
			}
		} else {
			// Add mode defaults to the ID card, so cardType does not start at -1 here.
			cardType = 0;
			etCardType.setText("身份证");
		}
	}

    /**
     * Sends info as the single request parameter; verifyData must already have filled it. The
     * action name set below routes the reply in onSuccess and onFailed.
     */
    private void postAddHvTenant(){
        if(isLoading)
        {
            return;
        }
        isLoading = true;
        Object[] paras = new Object[1];
        paras[0] = info;
        String url = RequestHelper.appendNewApiUrl("Order/PostAddHvTenant");
        // Auth token stored under "Token"; an empty string is used when it is absent.
        String token = SharedPreferencesUtil.getStringValueByKey("Token","");
        String json = RequestHelper.getJsonParamByObject(HotelWebParam.paraPostAddHvTenant,paras);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url,json,token,MciResult.class,
            mWebService,mWebService);
        request.setActionName("Order/PostAddHvTenant");
        request.doRequest();
    }

    private void postEditHvTenant(){
        if(isLoading)
        {
            return;
        }
        isLoading = true;
        Object[] paras = new Object[1];
        paras[0] = info;
        String url = RequestHelper.appendNewApiUrl("Order/PostEditHvTenant");
        String token = SharedPreferencesUtil.getStringValueByKey("Token","");
        // Uses the same parameter definition as the add request; only the endpoint and the action
        // name differ.
        String json = RequestHelper.getJsonParamByObject(HotelWebParam.paraPostAddHvTenant,paras);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url,json,token,MciResult.class,
                mWebService,mWebService);
        request.setActionName("Order/PostEditHvTenant");
        request.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        Intent intent = new Intent();
        // The action name set on the request chooses the branch and the toast text.
        if(actionName.equals("Order/PostAddHvTenant"))
        {
            isLoading = false;
            showToast("入住人添加成功");
            intent.setAction("refreshList");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        else if(actionName.equals("Order/PostEditHvTenant"))
        {
            isLoading = false;
            showToast("入住人修改成功");
            intent.setAction("refreshList");
            // The edit broadcast also carries the guest id and the updated JSON, so a receiver can
            // update that entry.
            intent.putExtra("id",info.getId());
            intent.putExtra("mciHvTenantInfo",JsonUtil.toJson(info));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Runs for any action name, so every successful reply closes the screen.
        finish();
    }

    @Override
    public void onFailed(String actionName, String error) {
        if(actionName.equals("Order/PostAddHvTenant"))
        {
            isLoading = false;
        }
        else
        {
            isLoading = false;
        }
        // isLoading is cleared on every failure, so the user can tap confirm again; the error text
        // is shown only when one is given.
        if(error!=null) showToast(error);
    }

    /**监听**/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addperson_cardtype:{
                // 选择证件类型
                selectClass();
                break;
            }
            case R.id.addperson_ensure:{
                // Hides the soft keyboard before validation toasts appear.
                HideInputToken(btn);
                if(verifyData())
                {
                    if(alter == 0)
                    {
                        postAddHvTenant();
                    }
                    else
                    {
                        postEditHvTenant();
                    }
                }
            }
            default:{
                break;
            }
        }
    }

    /**验证数据**/
    private boolean verifyData() {
        // Inputs are trimmed, so " Li " is saved as "Li" and a name of only spaces is treated as
        // empty.
        name = etName.getText().toString().trim();
        cardNo = etCardNo.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            showToast("请输入正确的姓名");
            return false;
        }

        if (cardType == -1) {
            showToast("请选择证件类型");
            return false;
        }

        if (cardType == 0) {
            // 15 位或 18 位身份证号
            Pattern cardPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
            if (!cardPattern.matcher(cardNo).matches()) {
                showToast("请输入正确的证件号码");
                return false;
            }
        }

        // For types 1 and 2 this is the only check on the number. For type 0, an empty number has
        // already failed the pattern.
        if (StringUtils.isEmpty(cardNo)) {
            showToast("请输入正确的证件号码");
            return false;
        }
        // In add mode the first successful check creates the record, and later checks overwrite
        // its fields.
        if(null == info){
            info = new MciHvTenantInfo();
        }
        info.setFCardNo(cardNo);
        info.setFCardType(cardType);
        info.setFName(name);
        info.setFSex(sex);
        // Links the guest to the logged-in user's FUID.
        info.setFUID(UserUtil.getFUID());
        return true;
    }

    /**选择证件类型**/
    private void selectClass() {
        if (list != null && list.size() > 0) {
            // The dialog shows this copy, and tap handling reads labels from it.
            final List<String> bsNameList = new ArrayList<String>();
            bsNameList.addAll(list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this,
                    android.R.layout.select_dialog_item,
                    bsNameList) {
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Styles each row as a single line at 17dip. Any exception is ignored, so the
                    // default row is still returned.
                    View view = super.getView(position, convertView, parent);
                    TextView tView = null;
                    try {
                        tView = (TextView) view;
                        String text = getItem(position).toString();
                        tView.setText(text);
                        tView.setSingleLine();
                        tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    } catch (Exception e) {
                    }
                    return view;
                }
            };
            final Dialog filterDialog = new Dialog(OrderHotelAddPersonActivity.this, com.EvlaTix.Core.R.style.Theme_UMDialog);
            filterDialog.setTitle("请选择");
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myAlert = inflater.inflate(R.layout.my_alertdialog, null);
            ListView listView = (ListView) myAlert.findViewById(R.id.mycustomdialog_lv);
            listView.setAdapter(adapter);
            listView.setFocusable(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String text = bsNameList.get(position);
                    etCardType.setText(text);
                    // The tapped row position becomes the type code; for example, tapping the
                    // third row sets cardType to 2.
                    if (position < list.size()) {
                        cardType = position;
                    }
                    filterDialog.dismiss();
                }
            });
            filterDialog.setContentView(myAlert);
            filterDialog.show();
        }
    }
}
