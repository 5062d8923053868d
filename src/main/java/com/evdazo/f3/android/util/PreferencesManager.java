/*
 * Reads the app's settings from one private SharedPreferences file, each getter using its own key
 * constant. Only the tips flag is written here; the other keys are public so that other code can
 * write them under the same names.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置项（SharedPreferences "ec600396_preferences"）
 */
public class PreferencesManager {
	public static final String PREFERENCES_NAME = "ec600396_preferences";
	public static final String KEY_CENTRAL_SERVER = "central_server";
	public static final String KEY_HTTP_MAIN_SERVER = "http_main_server";
	public static final String KEY_UDP_MAIN_SERVER = "udp_main_server";
	public static final String KEY_UDP_MAIN_SERVER_PORT = "udp_main_server_port";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_USER_PASSWORD = "user_password";
	public static final String KEY_SIM_ID = "sim_id";
	public static final String KEY_REG_TOICP_CMCC = "reg_toicp_cmcc";
	public static final String KEY_REG_TOICP_UNICOM = "reg_toicp_unicom";
	public static final String KEY_REG_TOICP_TELECOM = "reg_toicp_telecom";
	public static final String KEY_TIPS_SHOWED = "tips_showed";

	private SharedPreferences preferences;

	public PreferencesManager(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Server addresses that are not stored read as an empty string.
	 */
	public String getCentralServer() {
		return preferences.getString(KEY_CENTRAL_SERVER, "");
	}

	public String getHttpMainServer() {
		return preferences.getString(KEY_HTTP_MAIN_SERVER, "");
	}

	public String getUDPMainServer() {
		return preferences.getString(KEY_UDP_MAIN_SERVER, "");
	}

	/**
	 * A port that is not stored reads as 0.
	 */
	public int getUDPMainServerPort() {
		return preferences.getInt(KEY_UDP_MAIN_SERVER_PORT, 0);
	}

	/**
	 * The user id, password and SIM id return the caller's default when nothing is stored.
	 */
	public String getUserId(String def) {
		return preferences.getString(KEY_USER_ID, def);
	}

	public String getUserPassword(String def) {
		return preferences.getString(KEY_USER_PASSWORD, def);
	}

	public String getSIMId(String def) {
		return preferences.getString(KEY_SIM_ID, def);
	}

	/**
	 * The three registration values default to an empty string when unset.
	 */
	public String getRegToicpCMCC() {
		return preferences.getString(KEY_REG_TOICP_CMCC, "");
	}

	public String getRegToicpUNICOM() {
		return preferences.getString(KEY_REG_TOICP_UNICOM, "");
	}

	public String getRegToicpTELECOM() {
		return preferences.getString(KEY_REG_TOICP_TELECOM, "");
	}

	/**
	 * Stays false until setTipsShowed(true) has been stored.
	 */
	public boolean getTipsIsShowed() {
		return preferences.getBoolean(KEY_TIPS_SHOWED, false);
	}

	/**
	 * commit writes synchronously before this method returns.
	 */
	public void setTipsShowed(boolean showed) {
		preferences.edit().putBoolean(KEY_TIPS_SHOWED, showed).commit();
	}
}
