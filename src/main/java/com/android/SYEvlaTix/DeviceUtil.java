/*
 * Reads device and network facts from Build, system services and a preferences cache. getDeviceId
 * generates or fetches an identifier once and stores it under the deviceId key, so later calls
 * return the stored value. The two network checks catch any exception and report it as false.
 */
package com.android.SYEvlaTix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;

import java.util.UUID;

public class DeviceUtil
	{
	public String getOSVersion()
		{
		return Build.VERSION.RELEASE;
		}

	public String getVendor()
		{
		return Build.BRAND;
		}

	public String getDevice()
		{
		return Build.MODEL;
		}

	/*
	 * 获取设备ID，首次获取后缓存到SharedPreferences中。
	 */
	public String getDeviceId()
		{
		TelephonyManager tm = (TelephonyManager) KLApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// The cached value is checked first, so the service lookup above only matters on the first
		// call.
		String deviceId = SharedPreferencesUtil.getStringValueByKey("deviceId", "");
		if (StringUtils.isBlank(deviceId))
			{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				{
				// From Android Q onward a random UUID is used instead of the telephony identifier.
				deviceId = UUID.randomUUID().toString();
				}
			else
				{
				// When the service is missing, deviceId stays the blank value just read, and that
				// blank value is what gets stored.
				if (tm != null)
					{
					deviceId = tm.getDeviceId();
					}
				}
			// Storing the value keeps later calls on Q and newer from generating a fresh random
			// UUID each time.
			SharedPreferencesUtil.setStringValueByKey("deviceId", deviceId);
			}
		return deviceId;
		}

	/*
	 * 获取手机MAC地址，需要权限:android.permission.ACCESS_WIFI_STATE;
	 */
	public String getMacAddress()
		{
		WifiManager wm = (WifiManager) KLApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
		if (wm != null)
			{
			WifiInfo info = wm.getConnectionInfo();
			if (info != null && info.getMacAddress() != null)
				{
				return info.getMacAddress();
				}
			}
		// The method returns null when there is no Wi-Fi manager, no connection info or no MAC
		// address.
		return null;
		}

	// 判断手机网络是否可用
	public boolean isNetworkAvailable(Context context)
		{
		boolean isSuccess = false;
		try
			{
			ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connect.getActiveNetworkInfo();
			// The network counts as available only when the active network exists, reports
			// connected, and is in the CONNECTED state.
			if (activeInfo != null && activeInfo.isConnected())
				{
				if (activeInfo.getState() == NetworkInfo.State.CONNECTED)
					{
					isSuccess = true;
					}
				}
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}
		return isSuccess;
		}

	public boolean isWIFIAvailable(Context context)
		{
		try
			{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no active network, so the resulting
			// exception is caught below and the method returns false.
			int netType = connManager.getActiveNetworkInfo().getType();
			if (netType == ConnectivityManager.TYPE_WIFI)
				{
				return true;
				}
			}
		catch (Exception e)
			{
			e.printStackTrace();
			return false;
			}
		return false;
		}

	public String getDeviceModel()
		{
		return Build.MODEL;
		}
	}
