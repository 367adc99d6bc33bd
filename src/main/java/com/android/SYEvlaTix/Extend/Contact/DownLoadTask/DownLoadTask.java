/*
 * Callers set the item and the listener, then call startDownLoad. After onDownLoadError they may
 * call continueDownLoad, which resends the failed request from currentAction and the page indices,
 * since neither is reset on failure. Each successful response is parsed and stored on a pool
 * thread. next then decides, back on the main thread, whether to fetch another page of the same
 * action, move from directory pages to member pages, or finish. onProgress is called with 50 after
 * the last directory page and with 100 after the last member page.
 */
package com.android.SYEvlaTix.Extend.Contact.DownLoadTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Downloads one organisation's directory for offline use: the directory pages (GetSiteDir), then
 * the member pages (GetHvSiteData, or the action set by setSiteDataActionName), each stored in
 * ContactSQLManager's tables. A page holding PAGE_SIZE rows asks for the next one. The server's
 * Msg is the sync time, kept as the site's last get time. Listener calls come on the main thread.
 */
public class DownLoadTask implements WebService.NetListener {

	/**
	 * Only a page of exactly this size asks for the next page. For example, 1000 rows requests
	 * page index 1, while 999 rows ends that phase.
	 */
	private static final int PAGE_SIZE = 1000;
	private static final String ACTION_SITE_DIR = "GetSiteDir";

	private Context mContext;
	private SiteListItem item;
	private int taskIndex;
	/**
	 * Default member action. Changing it while a member request is pending makes continueDownLoad
	 * resend the directory request instead, because currentAction then holds the old name.
	 */
	private String siteDataActionName = "GetHvSiteData";
	private DownloadListener downloadListener;
	private WebService mWebService;
	/**
	 * Bound to the main looper, so next and every listener call run on the UI thread whichever
	 * thread delivered the response.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Set just before each request is sent. This is what continueDownLoad reads to decide which
	 * request to repeat.
	 */
	private String currentAction;
	/**
	 * Zero-based page numbers sent with each request. Only startDownLoad resets them, so a retry
	 * asks for the same page again.
	 */
	private int dirPageIndex;
	private int dataPageIndex;

	public interface DownloadListener {
		void onProgress(int progress);

		void onDownLoadError();

		void onDownLoadComplete();

		void onUpdate(Object o);
	}

	public DownLoadTask(Context context) {
		mContext = context;
		// This task is the WebService's listener, so responses to the requests made below arrive
		// in onSuccess and onFailed.
		mWebService = new WebService(context, this);
	}

	public void setSiteListItem(SiteListItem item) {
		this.item = item;
	}

	public SiteListItem getItem() {
		return item;
	}

	public void setTaskIndex(int taskIndex) {
		this.taskIndex = taskIndex;
	}

	public int getTaskIndex() {
		return taskIndex;
	}

	public void setSiteDataActionName(String siteDataActionName) {
		this.siteDataActionName = siteDataActionName;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	/** Starts with the first directory page; a re-download clears the stored directory first. */
	public void startDownLoad() {
		dirPageIndex = 0;
		dataPageIndex = 0;
		// On a re-download, getLastTime also returns an empty string, so no earlier sync time is
		// sent alongside the deleted rows.
		if (item.isFIsNeedRedown()) {
			ContactSQLManager.getInstance().deleteSiteDir(item.getFSCode());
			ContactSQLManager.getInstance().deleteSiteMember(item.getFSCode());
		}
		requestSiteDir();
	}

	/** Asks again for the page that failed. */
	public void continueDownLoad() {
		if (siteDataActionName.equals(currentAction)) {
			requestSiteData();
		} else {
			requestSiteDir();
		}
	}

	private int getDownType() {
		int type = item.getIType();
		// Item types 0, 5 and 6 give down type 1, and any other type gives 2. For example, type 3
		// sends 2.
		return (type == 0 || type == 5 || type == 6) ? 1 : 2;
	}

	private String getLastTime(boolean dir) {
		// While a re-download is pending, the time is empty. Otherwise it is the directory or
		// member time stored for this site code and type.
		if (item.isFIsNeedRedown()) {
			return "";
		}
		return dir ? ContactSQLManager.getInstance().getFSiteDirLastGetTime(item.getFSCode(), item.getIType())
				: ContactSQLManager.getInstance().getFSiteMemberLastGetTime(item.getFSCode(), item.getIType());
	}

	private void requestSiteDir() {
		currentAction = ACTION_SITE_DIR;
		// The values are positional and must follow the order of ContactWebParam.paraGetSiteDir.
		// The site-type flag is true only when FSiteType is 2.
		Object[] values = new Object[] { item.getFSCode(), getDownType(), item.getFOldRightCode(),
				item.getFDataRightCode(), item.getFSiteType() == 2, getLastTime(true), dirPageIndex, PAGE_SIZE };
		KLApplication.getInstance().doRequest(mContext, ACTION_SITE_DIR, ContactWebParam.paraGetSiteDir, values,
				mWebService, mWebService);
	}

	private void requestSiteData() {
		currentAction = siteDataActionName;
		// Reads the directory codes stored by the directory phase, so member pages only make sense
		// after it. The list is read again for every member page.
		List<String> dirs = ContactSQLManager.getInstance().getSiteDirList(item.getFSCode());
		Object[] values = new Object[] { item.getFSCode(), getDownType(), item.getFOldRightCode(),
				item.getFDataRightCode(), item.getFSiteType() == 2, dirs, getLastTime(false), dataPageIndex, PAGE_SIZE };
		KLApplication.getInstance().doRequest(mContext, siteDataActionName, ContactWebParam.paraGetSiteData, values,
				mWebService, mWebService);
	}

	@Override
	public void onSuccess(final String method, final MciResult result) {
		// parsing and storing run on the pool; the next request or the listener call comes back
		// to the main thread
		ThreadPool.getThreadPoolService().execute(new Runnable() {
			@Override
			public void run() {
				// Only GetSiteDir goes to the directory parser. Any other method name is stored as
				// member data.
				final boolean more = ACTION_SITE_DIR.equals(method) ? storeSiteDir(result) : storeSiteData(result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						next(method, more);
					}
				});
			}
		});
	}

	private boolean storeSiteDir(MciResult result) {
		RequestHelper.pharseZipResult(result, new TypeToken<MciSiteDirData>() {
		}.getType());
		MciSiteDirData data = (MciSiteDirData) result.getContent();
		// Null content ends the phase as if it were the last page, and the stored last get time is
		// left unchanged.
		if (data == null) {
			return false;
		}
		ContactSQLManager.getInstance().insertSiteDir(data, result.getMsg(), item.getFSCode(), false);
		boolean more = data.getLDirs() != null && data.getLDirs().size() == PAGE_SIZE;
		// The sync time is written only after the final page, so a run that stops partway keeps
		// the previous time for the next attempt.
		if (!more && result.getMsg() != null) {
			ContactSQLManager.getInstance().updateFDirLastGetTimeBySiteCode(result.getMsg(), item.getFSCode(),
					item.getIType());
		}
		return more;
	}

	private boolean storeSiteData(MciResult result) {
		RequestHelper.pharseZipResult(result, new TypeToken<MciSiteMemberData>() {
		}.getType());
		MciSiteMemberData data = (MciSiteMemberData) result.getContent();
		if (data == null) {
			return false;
		}
		ContactSQLManager.getInstance().insertMemberData(item.getFSCode(), data, result.getMsg(), false);
		// A null member list counts as the last page, just like a short one.
		boolean more = data.getLMembers() != null && data.getLMembers().size() == PAGE_SIZE;
		if (!more && result.getMsg() != null) {
			ContactSQLManager.getInstance().updateFMemberLastUpdateTimeBySiteCode(result.getMsg(), item.getFSCode(),
					item.getIType());
		}
		return more;
	}

	private void next(String method, boolean more) {
		if (ACTION_SITE_DIR.equals(method)) {
			if (more) {
				dirPageIndex++;
				requestSiteDir();
			} else {
				// Finishing the directory pages reports 50 and starts the member pages at
				// dataPageIndex, which startDownLoad set to 0.
				if (downloadListener != null) {
					downloadListener.onProgress(50);
				}
				requestSiteData();
			}
		} else if (more) {
			dataPageIndex++;
			requestSiteData();
		} else {
			// Clearing the flag makes later downloads of this item skip the deletion and send the
			// stored last get times instead of empty ones.
			item.setFIsNeedRedown(false);
			if (downloadListener != null) {
				downloadListener.onProgress(100);
				downloadListener.onDownLoadComplete();
			}
		}
	}

	@Override
	public void onFailed(String method, String errorMessage) {
		// Nothing else changes on failure, which is what lets continueDownLoad resend the same
		// page.
		if (downloadListener != null) {
			downloadListener.onDownLoadError();
		}
	}
}
