/*
 * Reads device facts from system services and resources on each call: screen size in pixels,
 * status bar height from the platform dimension resource, connectivity of the active network, and
 * the local IPv4 and Wi-Fi MAC addresses. Nothing is cached, so every call reflects the current
 * state.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Screen size, network state and addresses of this device.
 */
public class MobileUtils {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the resource does not exist, and that case is reported as a
		// height of 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWIFIAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only a connected active network of Wi-Fi type counts, so mobile data gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The first IPv4 address of this device that is not loopback, or "" without one. */
	public static String GetHostIp() {
		try {
			// Interfaces and addresses are scanned in the order the system lists them, and the
			// first match wins. Any exception ends the search with "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			LogUtil.e("GetHostIp:" + e.getMessage());
		}
		return "";
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// A missing Wi-Fi service, connection info or MAC all give "".
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}
}
