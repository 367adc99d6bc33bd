/*
 * Decides whether to prompt for an app update and builds that prompt. checkUpdateInfo compares a
 * version number saved in shared preferences under versionNo with the running version, and when
 * the saved one is higher and a network is up it passes the level parsed from result[3] to
 * showMessageDialog. result holds the update fields: result[1] the new version, result[2] HTML
 * notes, result[4] the stop date. A contextFrom of "All" suppresses the up-to-date toast, offers
 * quitting on a forced update and honours the doNotShow preference.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.KLApplication;

public class UpdateApkManager
{
    /**
     * Holds the most recently created dialog; each call that shows a prompt replaces it.
     */
    private AlertDialog noticeDialog;
    private Activity mContext;
    private String[] result;
    private String contextFrom;
    private String title;
    /**
     * Set when the user ticks the remember box on this instance; a later level-2 prompt from an
     * "All" check on the same instance then shows even though doNotShow is "1".
     */
    private boolean firstShow = false;

    /**
     * 用户用于保存下载的文件名
     */
    private static final String sSaveFileName = "/sdcard/Live100Phone.apk";

    /**
     * Leaves result and contextFrom null, so checkUpdateInfo and showMessageDialog need the
     * three-argument constructor.
     */
    public UpdateApkManager(Activity activity)
    {
        init(activity);
    }

    public UpdateApkManager(Activity activity, String[] result, String contextFrom)
    {
        mContext = activity;
        init(activity);
        // With two or more elements the title is the update label plus result[1]; a one-element
        // array falls back to the generic update string.
        title = activity.getString(R.string.software_update)
                + (result.length > 1 ? result[1] : activity.getString(R.string.update));
        this.result = result;
        this.contextFrom = contextFrom;
    }

    private void init(Activity activity)
    {
        mContext = activity;
    }

    public void checkUpdateInfo()
    {
        int iNewVesion = KLApplication.getCurrentVersion();
        // Example: saved versionNo 12, running version 10 and a network give a dialog at level
        // Integer.valueOf(result[3]); saved 10 or lower, or no network, takes the up-to-date
        // branch. Parsing result[3] happens here, outside showMessageDialog's catch.
        if (SharedPreferencesUtil.getIntValueByKey("versionNo", 0) > iNewVesion
                && MobileUtils.isNetworkAvailable(mContext))
        {
            showMessageDialog(Integer.valueOf(result[3]));
        }
        // 已是最新版本
        else
        {
            // Resetting the flag to "0" lets the optional prompt appear again once a newer release
            // is published.
            SharedPreferencesUtil.setStringValueByKey("doNotShow", "0");
            // Only checks not marked "All" get the up-to-date toast.
            if (!contextFrom.equals("All"))
            {
                Toast.makeText(mContext, "已是最新版本！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Level 0 blocks use, 1 warns of a coming stop date, 2 is optional; any other value gets no
     * title or message text and is shown like 0 and 1. Levels 0 and 1 read result[4], so result
     * needs five elements there. Exceptions while building are logged and swallowed, so no dialog
     * appears.
     */
    private void showMessageDialog(int forceUpdate)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View innerView = inflater.inflate(R.layout.prompt_view_for_bind, null);
            TextView tv_sure = (TextView) innerView.findViewById(R.id.tv_msg);
            final CheckBox cb_rem = (CheckBox) innerView.findViewById(R.id.cb_rem);
            switch (forceUpdate)
            {
                case 0:
                    builder.setTitle(mContext.getResources().getString(R.string.software_update_stop));
                    cb_rem.setVisibility(View.GONE);
                    tv_sure.setText("很抱歉，您当前使用的版本" + KLApplication.getCurrentAppVersion(mContext) + "已于"
                            + result[4] + "停止使用，请马上升级到最新版本" + result[1] + "。\n"
                            + Html.fromHtml(result[2]).toString());
                    // Back presses and outside taps cannot dismiss the stop notice; the cancel
                    // listener does nothing.
                    builder.setCancelable(false);
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        public void onCancel(DialogInterface dialog)
                        {
                        }
                    });
                    break;
                case 1:
                    builder.setTitle(mContext.getResources().getString(R.string.software_update_old));
                    cb_rem.setVisibility(View.GONE);
                    tv_sure.setText("很抱歉，您当前使用的版本" + KLApplication.getCurrentAppVersion(mContext) + "将于" + result[4]
                            + "停止使用，请尽快升级到最新版本" + result[1] + "。");
                    break;
                case 2:
                    // When checkUpdate is false, level 2 shows no remember checkbox.
                    builder.setTitle(title);
                    tv_sure.setText(Html.fromHtml(result[2]));
                    if (SharedPreferencesUtil.getBooleanValueByKeyNoUid("checkUpdate", true))
                    {
                        // Ticking writes doNotShow "1" and marks firstShow; unticking writes "0".
                        // These writes only affect later prompts, since the show decision below is
                        // made before the user can tick.
                        cb_rem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck)
                            {
                                if (ischeck)
                                {
                                    SharedPreferencesUtil.setStringValueByKey("doNotShow", "1");
                                    firstShow = true;
                                }
                                else
                                {
                                    SharedPreferencesUtil.setStringValueByKey("doNotShow", "0");
                                }
                            }
                        });
                    }
                    else
                    {
                        cb_rem.setVisibility(View.GONE);
                    }
                    break;
            }
            builder.setView(innerView);
            // The positive button opens the download page from resources through a chooser instead
            // of fetching the package itself.
            builder.setPositiveButton(R.string.go_download, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int i)
                {
                    dialog.dismiss();
                    Intent intent_download = new Intent(Intent.ACTION_VIEW);
                    intent_download.setData(Uri.parse(mContext.getResources().getString(
                            R.string.app_download_page)));
                    Intent chooser = Intent.createChooser(intent_download, null);
                    mContext.startActivity(chooser);
                }
            });

            // Only a level-0 prompt from an "All" check offers quitting, which finishes the
            // activity; every other case gets a later button that just dismisses.
            if (contextFrom.equals("All") && forceUpdate == 0)
            {
                builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        mContext.finish();
                    }
                });
            }
            else
            {
                builder.setNegativeButton(R.string.say_it_later, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int i)
                    {
                        dialog.dismiss();

                    }
                });
            }
            // Levels other than 2 are always shown, whatever doNotShow holds.
            if (forceUpdate != 2)
            {
                noticeDialog = builder.create();
                noticeDialog.show();
            }
            else
            {
                // A missing preference defaults to "1" and an empty one counts as "0". Example: an
                // "All" check with doNotShow "1" and firstShow false shows nothing, while a check
                // from any other source always shows.
                String doNotShow = SharedPreferencesUtil.getStringValueByKey("doNotShow", "1");
                if (doNotShow.equals(""))
                {
                    doNotShow = "0";
                }
                if (contextFrom.equals("All"))
                {
                    if (firstShow || doNotShow.equals("0"))
                    {
                        noticeDialog = builder.create();
                        noticeDialog.show();
                    }
                }
                else
                {
                    noticeDialog = builder.create();
                    noticeDialog.show();
                }
            }
        }
        catch (Exception e)
        {
            Log.d("hx", e.toString());
        }
    }
}
