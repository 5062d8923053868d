/*
 * Tests Constants, whose static fields hold server addresses, user identity and per-activity
 * update flags. Each test starts and ends with both server fields emptied and the update list
 * cleared, because static state outlives a test. Preferences are written under PreferencesManager
 * keys, and InitValue copies them into the fields. Without stored servers, the ClientConfig
 * defaults apply.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.SharedPreferences;

import com.evdazo.f3.android.util.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Update flags, GetCsaUrl, InitValue and the server look-ups from stored preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Empty server fields make the next look-up read the preferences or defaults again, which the
     * caching check below relies on.
     */
    @Before
    @After
    public void reset() {
        Constants.MODULE_INTERFACE_SERVER = "";
        Constants.MAIN_INTERFACE_SERVER = "";
        Constants.hasUpdateModleList.clear();
    }

    private SharedPreferences.Editor prefs() {
        // Mode 0 is MODE_PRIVATE, and this is the same preferences file that InitValue reads.
        return app.getSharedPreferences(PreferencesManager.PREFERENCES_NAME, 0).edit();
    }

    @Test
    public void updateFlagsAreKeptPerActivityClassAndType() {
        Activity news = new Activity();
        // The same type set as an int and as a string yields one entry, and another Activity
        // instance sees it, so the flag is keyed by class and type, not by instance.
        Constants.setUpdateStats(news, 3);
        Constants.setUpdateStats(news, "3");
        assertTrue(Constants.hasUpdate(new Activity(), "3"));
        assertFalse(Constants.hasUpdate(news, 4));
        // ListActivity is a different class, so its flag is unset.
        assertFalse(Constants.hasUpdate(new ListActivity(), 3));
        assertEquals(1, Constants.hasUpdateModleList.size());
    }

    @Test
    public void urlsBuildOnTheConfiguredServer() {
        // Only the module type appears in the query; the third argument, 2, does not show up in
        // the URL.
        assertEquals("https://localhost:8780/Csa/getmessage?ModuleType=1", Constants.GetCsaUrl("getmessage", 1, 2));
        assertEquals("https://localhost:8780/shelld/getshellad", Constants.SHELLD_GET_GETSHELLD);
        assertEquals("https://localhost:8780/newsb/GetNewsListByPage", Constants.getNewsB.GET_NEWSB_LIST_PATH);
    }

    @Test
    public void initValueReadsStoredPreferences() {
        prefs().putString(PreferencesManager.KEY_USER_ID, "13900000000").putString(PreferencesManager.KEY_SIM_ID, "imei-1")
                .putString(PreferencesManager.KEY_UDP_MAIN_SERVER, "udp.example").putInt(PreferencesManager.KEY_UDP_MAIN_SERVER_PORT, 9000)
                .putString(PreferencesManager.KEY_REG_TOICP_TELECOM, "10690001")
                .putString(PreferencesManager.KEY_HTTP_MAIN_SERVER, "module.example:81")
                .putString(PreferencesManager.KEY_CENTRAL_SERVER, "https://central.example").commit();
        // Emptied right before InitValue so the module server is read from the preferences just
        // written.
        Constants.MODULE_INTERFACE_SERVER = "";
        Constants.InitValue(app);
        assertEquals("13900000000", Constants.userId);
        assertEquals("imei-1", Constants.imei);
        assertEquals("udp.example", Constants.TT_UDP_SERVER);
        assertEquals(9000, Constants.TT_UDP_PORT);
        assertEquals("10690001", Constants.REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC);
        assertEquals("http://module.example:81", Constants.MODULE_INTERFACE_SERVER);
        assertEquals("https://central.example", Constants.getCentralInterfaceServer(app));
        // cached: a later change is not seen until the field is reset
        prefs().putString(PreferencesManager.KEY_HTTP_MAIN_SERVER, "other.example").commit();
        assertEquals("http://module.example:81", Constants.getModuleInterfaceServer(app));
    }

    @Test
    public void withoutStoredServersTheDefaultsStay() {
        // Compared before and after, so the test holds for whatever values earlier code left in
        // these statics.
        String cmcc = Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC;
        int port = Constants.TT_UDP_PORT;
        Constants.InitValue(app);
        assertEquals(cmcc, Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
        assertEquals(port, Constants.TT_UDP_PORT);
        // With no stored servers, the module server falls back to ClientConfig.ModuleServer and
        // the central one to Global_ServerDomain.
        assertEquals(ClientConfig.ModuleServer, Constants.MODULE_INTERFACE_SERVER);
        assertEquals(ClientConfig.Global_ServerDomain, Constants.getCentralInterfaceServer(app));
    }
}
