/*
 * A form screen for a new task that takes a title, content and a deadline, chosen either from
 * preset options or from a date picker. The deadline is kept in three places that must stay in
 * step: tvTime holds the shown label, endTime holds the yyyy-MM-dd HH:mm:ss end-of-day string, and
 * timetype records which option view is highlighted so setbg can clear it on the next choice.
 * goNext validates the input and passes title, content and endTime to SelectPersonActivity2. The
 * back key and the left title button save the form as a draft through WorkSQLManager, and a draft
 * passed in as the "info" extra is restored into the form. The screen closes itself when an
 * "addwork_success" broadcast arrives.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewWorkActivity extends BaseActivity {
    private EditText etTitle,etContent;
    private TextView tvToday,tvTommorrow,tvWeek,tvDefine;
    private TextView tvThreeDays,tvTime;
    private LinearLayout llTime;
    private RelativeLayout rl;
    /**
     * Captured once when the activity is constructed, so the date picker opens on that day.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    /**
     * goNext reads this string both for the not-in-the-past check and as the "time" extra.
     */
    private String endTime;//默认明天
    private Button bNext,bCancle;
    private AppBaseDialog dialog;
    /**
     * Holds the code of the highlighted option: 1 today, 2 tomorrow, 3 three days, 4 week, 5
     * custom date. It starts at 2 to match the tomorrow highlight that initView sets.
     */
    private int timetype=2;
    private String FTime;
    /**
     * Holds the draft from the "info" extra, or null when none was passed; showDialog reads its
     * FMID to find the draft to delete.
     */
    private MciHvVOMisson info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.workadd_layout);
        initView();
        setContentLayoutVisible(true);
        showTitleBar(true,true,true);
        setTitleBarText("","新建任务","");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        registerReceiver(new String[]{"addwork_success"});

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // This is the only action registered in onCreate, and receiving it closes the form.
        if ("addwork_success".equals(intent.getAction())){
            finish();
        }
    }

    private void initView(){
        bNext=(Button) findViewById(R.id.next);
        bCancle=(Button) findViewById(R.id.cancle);
        // The cancel button, which leads to the draft-deleting dialog, is shown and wired only
        // when the caller passes from=caogao.
        if (getIntent().getStringExtra("from")!=null&& getIntent().getStringExtra("from").equals("caogao")){
            bCancle.setVisibility(View.VISIBLE);
            bCancle.setOnClickListener(this);
        }
        bNext.setOnClickListener(this);
        etTitle=(EditText) findViewById(R.id.workadd_title);
        etContent=(EditText) findViewById(R.id.workadd_content);
        llTime=(LinearLayout) findViewById(R.id.workadd_time_ll);
        tvTime=(TextView) findViewById(R.id.workadd_time);
        tvToday=(TextView) findViewById(R.id.workadd_time_today);
        tvTommorrow=(TextView) findViewById(R.id.workadd_time_tomorrow);
        tvThreeDays=(TextView) findViewById(R.id.workadd_time_threedays);
        tvWeek=(TextView) findViewById(R.id.workadd_time_week);
        tvDefine=(TextView) findViewById(R.id.workadd_time_define);
        rl=(RelativeLayout) findViewById(R.id.workadd_rl);
        llTime.setOnClickListener(this);
        tvToday.setOnClickListener(this);
        tvTommorrow.setOnClickListener(this);
        tvThreeDays.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvDefine.setOnClickListener(this);
        rl.setOnClickListener(this);
        // getData may restore a draft's time label; endTime and the highlight default to tomorrow
        // and are then matched to that label.
        getData();
        // The picker must exist before any click on the custom option reaches
        // datePickerDialog.show.
        datePicker();
        endTime = setTime(2);
        tvTommorrow.setBackgroundResource(R.drawable.workadd_bg_n);
        tvTommorrow.setTextColor(Color.WHITE);
        restoreTime(tvTime.getText().toString());

    }

    /**
     * Maps a restored label back to its option and deadline. The label "明天" and any unrecognized
     * text return early, leaving the tomorrow defaults set by initView. Relative labels are
     * recomputed from the current day, so a draft saved as 三天内 and reopened later gets a deadline
     * three days from the reopening day. A date label keeps its date and gets 23:59:59 appended.
     */
    private void restoreTime(String label){
        TextView tv;
        int type;
        if (label.equals("今天")){ type=1; tv=tvToday; endTime=setTime(1); }
        else if (label.equals("三天内")){ type=3; tv=tvThreeDays; endTime=setTime(3); }
        else if (label.equals("一周内")){ type=4; tv=tvWeek; endTime=setTime(7); }
        else if (label.matches("\\d{4}-\\d{2}-\\d{2}")){ type=5; tv=tvDefine; endTime=label+" 23:59:59"; }
        else return;
        // When called from initView this clears the default code 2 highlight before the new view
        // is lit; timetype is updated last so it names the view now highlighted.
        setbg(timetype);
        tv.setBackgroundResource(R.drawable.workadd_bg_n);
        tv.setTextColor(Color.WHITE);
        timetype=type;
    }

    /**
     * Each field is copied only when non-empty, so an empty draft field leaves the layout's own
     * text. The label that saveInfo stored in FCreateTime lands in tvTime, where restoreTime reads
     * it.
     */
    private void getData(){
        info= (MciHvVOMisson) getIntent().getSerializableExtra("info");
        if (info!=null){
            if (!StringUtils.isEmpty(info.getFTitle()))
            etTitle.setText(info.getFTitle());
            if (!StringUtils.isEmpty(info.getFContent()))
            etContent.setText(info.getFContent());
            if (!StringUtils.isEmpty(info.getFCreateTime()))
            tvTime.setText(info.getFCreateTime());
        }

    }

    /**
     * Back saves a draft and finishes here instead of passing the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            saveInfo();
            finish();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.next:
                goNext();
                break;
            case R.id.cancle:
                showDialog();
                break;
            // Opens the overlay of time options. Because rl has its own click listener, taps on
            // the overlay background reach the empty workadd_rl case and change nothing.
            case R.id.workadd_time_ll:
                rl.setVisibility(View.VISIBLE);
                rl.setFocusable(true);
                HideInputToken(tvTime);
                break;
            // Each preset case follows the same order: hide the overlay, set the label, recompute
            // endTime, clear the old highlight with setbg(timetype), highlight this view, then
            // store its code. The week option uses code 4 but setTime(7).
            case R.id.workadd_time_today:
                rl.setVisibility(View.GONE);
                tvTime.setText("今天");
                endTime = setTime(1);
                setbg(timetype);
                tvToday.setBackgroundResource(R.drawable.workadd_bg_n);
                tvToday.setTextColor(Color.WHITE);
                timetype=1;
                break;
            case R.id.workadd_time_tomorrow:
                rl.setVisibility(View.GONE);
                tvTime.setText("明天");
                endTime = setTime(2);
                setbg(timetype);
                tvTommorrow.setBackgroundResource(R.drawable.workadd_bg_n);
                tvTommorrow.setTextColor(Color.WHITE);
                timetype=2;
                break;
            case R.id.workadd_time_threedays:
                rl.setVisibility(View.GONE);
                tvTime.setText("三天内");
                endTime = setTime(3);
                setbg(timetype);
                tvThreeDays.setBackgroundResource(R.drawable.workadd_bg_n);
                tvThreeDays.setTextColor(Color.WHITE);
                timetype=3;
                break;
            case R.id.workadd_time_week:
                rl.setVisibility(View.GONE);
                tvTime.setText("一周内");
                endTime = setTime(7);
                setbg(timetype);
                tvWeek.setBackgroundResource(R.drawable.workadd_bg_n);
                tvWeek.setTextColor(Color.WHITE);
                timetype=4;
                break;
            // Unlike the presets, this case highlights the custom option at once. tvTime and
            // endTime change only when onDateSet fires, so closing the picker without a date
            // leaves them as they were.
            case R.id.workadd_time_define:
                rl.setVisibility(View.GONE);
                datePickerDialog.show(getFragmentManager(), "");
                setbg(timetype);
                tvDefine.setBackgroundResource(R.drawable.workadd_bg_n);
                tvDefine.setTextColor(Color.WHITE);
                timetype=5;
                break;
            case R.id.workadd_rl:
                break;
        }
    }

    /**
     * The positive choice deletes the stored draft matching info's FMID, using the same 0 argument
     * that saveInfo stores with. It then broadcasts frashLocalInfo as saveInfo does and finishes
     * without saving. The negative choice only dismisses the dialog.
     */
    private void showDialog(){
        dialog=new AppBaseDialog(this, "提示",R.style.MyDialog,"取消后将不再保存，确认要取消么","是","否", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                WorkSQLManager.getInstance().deletePlanInfo(0,info.getFMID());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("frashLocalInfo"));
                finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onMiddleClick() {

    }

    /**
     * The title-bar back button mirrors the back key: it saves a draft, calls HideInputToken on
     * etTitle, and then finishes.
     */
    @Override
    public void onLeftClick() {
        saveInfo();
        HideInputToken(etTitle);
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Checks run in order and stop at the first failure: the trimmed title must be non-empty, the
     * trimmed title must be at most 100 characters, the trimmed content must be non-empty, and
     * endTime must be later than now. The extras carry the untrimmed title and content.
     */
    private void goNext(){
        String title=etTitle.getText().toString();
        if (StringUtils.isEmpty(title.trim())){
            showToast("请输入标题");
            return;
        }
        if (title.trim().length()>100){
            showToast("标题太长，想个短点的标题吧");
            return;
        }
        String content=etContent.getText().toString();
        if (StringUtils.isEmpty(content.trim())){
            showToast("请输入内容");
            return;
        }
        // comDate returns endTime minus now in milliseconds, and zero or negative is rejected. For
        // example, choosing 今天 at 15:00:00 gives 23:59:59 minus 15:00:00 = 32,399,000 ms, which is
        // accepted, while a custom date before today comes out negative. The Date here is
        // java.sql.Date, which SimpleDateFormat formats from its millisecond value like any
        // java.util.Date.
        if (comDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),endTime)<=0){
            showToast("时间不能早于今天");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("type",1);
        intent.putExtra("time",endTime);
        startKLActivity(SelectPersonActivity2.class,intent);
    }

    @Override
    public void onFailed(String method, String tag) {

    }

    @Override
    public void onSuccess(String method, MciResult rsp) {
    }

    /**保存为草稿*/
    private void saveInfo(){
        String title=etTitle.getText().toString();
        String content=etContent.getText().toString();
        String time=tvTime.getText().toString();
        // A form left at these defaults (empty title, empty content and the tomorrow label) saves
        // nothing, while a change to any one of the three leads to a saved draft.
        if (StringUtils.isEmpty(title)&&StringUtils.isEmpty(content)&&time.equals("明天")){
            return;
        }
        MciHvVOMisson Info=new MciHvVOMisson();

        Info.setFHeadUrl(UserUtil.getInstance().getUserInfo().getFHeadURL());
        Info.setFCreateName(UserUtil.getInstance().getUserInfo().getFUserName());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The deadline label, not a timestamp, goes into FCreateTime; getData and restoreTime read
        // it back from there.
        Info.setFCreateTime(time);
        // One clock reading feeds FEID as epoch milliseconds, FMID as the formatted second, and
        // the insert call, so the three agree. None of them reuse the FMID of a draft passed in as
        // info.
        long time2=System.currentTimeMillis();
        Info.setFEID(time2+"");
        Info.setFTitle(title);
        Info.setFContent(content);
        Info.setFMID(sdf.format(new Date(time2)));
        WorkSQLManager.getInstance().insertOrUpdatePlanInfo(Info,0,time2);
        ToastUtils.showMessage("已保存为草稿");
        // The same frashLocalInfo broadcast follows every save, just as it follows a deletion in
        // showDialog.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("frashLocalInfo"));
    }

    private void datePicker(){
        datePickerDialog =DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. restoreTime recognizes this label again
                // only when it matches \d{4}-\d{2}-\d{2}.
                tvTime.setText(DateUtil.pad(year)+"-"+DateUtil.pad(monthOfYear+1)+"-"+DateUtil.pad(dayOfMonth));
                endTime=DateUtil.pad(year)+"-"+DateUtil.pad(monthOfYear+1)+"-"+DateUtil.pad(dayOfMonth)+" 23:59:59";
            }
        },mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /*从当天零点起算i天后减1毫秒，即第i天的23:59:59*/
    private String setTime(int i){
        long time=DateUtil.getCurrentDayTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The offset is computed in int before it is added to the long. 86,400,000 × i stays
        // within int range only for i up to 24, and the callers pass 1, 2, 3 and 7. For i = 2 the
        // result is base + 172,799,999 ms, which formats as 23:59:59 of the day after base,
        // because the pattern drops milliseconds.
        Date today_end=new Date(time+(24*60*60*1000)*i-1);
        return sdf.format(today_end);
    }

    /** 比较时间差，返回DATE2减DATE1的毫秒数 */
    private long comDate(String DATE1, String DATE2) {
        // Both strings are parsed in one try block. If DATE1 fails to parse, DATE2 is never parsed
        // and the result is 0; if only DATE2 fails, the result is -time1. goNext rejects both as
        // too early.
        long time1 = 0;
        long time2 = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time1 = df.parse(DATE1).getTime();
            time2 = df.parse(DATE2).getTime();
        } catch (ParseException exception) {
            exception.printStackTrace();
        }

        return time2 - time1;
    }

    /*恢复第i个时间选项的未选中样式*/
    private void setbg(int i){
        // Codes outside 1 to 5 change nothing. Callers pass the old timetype before overwriting
        // it, so clicking the option already selected clears and then re-highlights the same view.
        switch (i){
            case 1:
                tvToday.setBackgroundResource(R.drawable.workadd_bg);
                tvToday.setTextColor(Color.BLACK);
                break;
            case 2:

                tvTommorrow.setBackgroundResource(R.drawable.workadd_bg);
                tvTommorrow.setTextColor(Color.BLACK);
                break;
            case 3:

                tvThreeDays.setBackgroundResource(R.drawable.workadd_bg);
                tvThreeDays.setTextColor(Color.BLACK);
                break;
            case 4:

                tvWeek.setBackgroundResource(R.drawable.workadd_bg);
                tvWeek.setTextColor(Color.BLACK);
                break;
            case 5:
                tvDefine.setBackgroundResource(R.drawable.workadd_bg);
                tvDefine.setTextColor(Color.BLACK);
                break;
        }

    }

}
