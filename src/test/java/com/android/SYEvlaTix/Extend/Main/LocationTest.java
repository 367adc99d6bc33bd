/*
 * Reaches the LocationListener that KLApplication keeps in its private mLocationListener field
 * through reflection, and feeds it AMapLocation fixes built here, as the location client would.
 * The tests then read the place and coordinates kept in the preferences. They also count
 * "LocationChange" local broadcasts with a receiver registered before any fix arrives.
 * setLocation(true) is called where an announcement is expected, and plain setLocation() where the
 * fix must only be stored.
 */
package com.android.SYEvlaTix.Extend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.EvlaTix.Core.Location.LocationListener;
import com.amap.api.location.AMapLocation;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.User.AccountFixture;
import com.android.SYEvlaTix.KLApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** Background location: the fix that KLApplication.setLocation asks for is kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void freshApp() throws Exception {
        AccountFixture.freshApp();
    }

    /** The listener that setLocation hands to the location manager, as the location client calls it. */
    private static LocationListener listener() throws Exception {
        // The field is read on each call, so it yields whatever listener the latest setLocation
        // call installed; the tests always call setLocation first.
        Field field = KLApplication.class.getDeclaredField("mLocationListener");
        field.setAccessible(true);
        return (LocationListener) field.get(KLApplication.getInstance());
    }

    private static AMapLocation fix(String district) {
        // Every fix shares the same coordinates, province and city; only the district varies
        // unless a test clears more.
        AMapLocation location = new AMapLocation("network");
        location.setLatitude(29.63);
        location.setLongitude(111.76);
        location.setProvince("湖南省");
        location.setCity("常德市");
        location.setDistrict(district);
        return location;
    }

    /** Counts the LocationChange broadcasts from now on. */
    private static AtomicInteger changes() {
        AtomicInteger changes = new AtomicInteger();
        // LocalBroadcastManager delivers on the main looper, so each test idles that looper before
        // reading the count.
        LocalBroadcastManager.getInstance(KLApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("LocationChange"));
        return changes;
    }

    @Test
    public void aFixIsKeptAndAChangedPlaceIsAnnounced() throws Exception {
        AtomicInteger changes = changes();

        KLApplication.getInstance().setLocation(true);
        listener().onLocation(fix("澧县"));
        ShadowLooper.idleMainLooper();
        // The place fields are stored per user (getFuidValueByKey).
        assertEquals("湖南省", SharedPreferencesUtil.getFuidValueByKey("current_province", ""));
        assertEquals("常德市", SharedPreferencesUtil.getFuidValueByKey("current_city", ""));
        assertEquals("澧县", SharedPreferencesUtil.getFuidValueByKey("current_district", ""));
        // aMapLocationX holds the longitude and aMapLocationY the latitude, compared as floats
        // within 0.001.
        assertEquals(111.76f, SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f), 0.001f);
        assertEquals(29.63f, SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f), 0.001f);
        assertEquals(1, changes.get());

        // the same place again is no change
        listener().onLocation(fix("澧县"));
        // An identical second fix leaves the count at 1, so only a changed place is announced.
        ShadowLooper.idleMainLooper();
        assertEquals(1, changes.get());
    }

    @Test
    public void withoutABroadcastRequestOrAProvinceNothingIsAnnounced() throws Exception {
        AtomicInteger changes = changes();
        // Without the true argument the fix below is stored, as the district assert at the end
        // shows, but no broadcast is counted.
        KLApplication.getInstance().setLocation();
        listener().onLocation(fix("临澧县"));
        KLApplication.getInstance().setLocation(true);
        AMapLocation noAddress = fix("");
        noAddress.setProvince("");
        // A fix with an empty province is not announced even after setLocation(true).
        listener().onLocation(noAddress);
        ShadowLooper.idleMainLooper();
        assertEquals(0, changes.get());
        // The empty-district fix did not overwrite the district kept from the earlier fix, and the
        // stored province is still set.
        assertEquals("临澧县", SharedPreferencesUtil.getFuidValueByKey("current_district", ""));
        assertFalse(SharedPreferencesUtil.getFuidValueByKey("current_province", "").isEmpty());
    }
}
