/*
 * Static helpers over two private preference files, each reached through App.getInstance()'s
 * application context. "APP_DATA" holds typed values by key, the login user JSON under "UserStr",
 * product data under "Spxq" and separate profile fields. "GROUP_DATA" holds boolean flags keyed by
 * the current "UserId" value, group id and type. Every write commits synchronously. The user
 * getters parse the "UserStr" JSON again on every call.
 */
package com.selnoza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selnoza.sys.App;

import org.json.JSONObject;

public class SharedPreferencesUtils {
	public static final String SETTING = "APP_DATA"; // 我的系统存储文件名
	public static final String GROUP = "GROUP_DATA";

	/**
	 * Each overload opens the file, writes one key and commits right away, blocking until the
	 * write finishes.
	 */
	public static void putValue(String key, int value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putValue(String key, boolean value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putValue(String key, String value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Gives defValue when the key is absent; a key stored with another type makes getInt throw
	 * ClassCastException.
	 */
	public static int getValue(String key, int defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static boolean getValue(String key, boolean defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static String getValue(String key, String defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	// 保存登录用户信息
	public static void putLoginUserData(String UserStr) {
		// The raw JSON text saved here is what getuserid, getNickName and the other JSON getters
		// parse.
		android.content.SharedPreferences.Editor editor = App.getInstance()
				.getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		editor.putString("UserStr", UserStr);
		editor.commit();
	}

	// 保存商品数据
	public static void putShopData(String spxq) {
		android.content.SharedPreferences.Editor editor = App.getInstance()
				.getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		editor.putString("Spxq", spxq);
		editor.commit();
	}

	public static String getShopData() {
		return App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
				.getString("Spxq", "");
	}

	public static String getUserData() {
		return App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
				.getString("UserStr", "");
	}

	/**
	 * These are separate top-level keys written in one commit; getNickName does not read them,
	 * since it reads the "UserStr" JSON.
	 */
	public static void putUserData(String NickName, float Balance,
			String HeadPic, int Point, boolean isGameGod) {
		android.content.SharedPreferences.Editor editor = App.getInstance()
				.getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();

		editor.putString("NickName", NickName);
		editor.putFloat("Balance", Balance);
		editor.putString("HeadPic", HeadPic);
		editor.putInt("Point", Point);
		editor.putBoolean("IsGameGod", isGameGod);
		editor.commit();
	}

	public static void putTeamData(String groupId, int type, boolean value) {
		// Empty when "UserId" was never stored, so user "", group "3" and type 1 give the key
		// "_3_1".
		String userId = getValue("UserId", "");
		android.content.SharedPreferences.Editor editor = App.getInstance()
				.getApplicationContext()
				.getSharedPreferences(GROUP, Context.MODE_PRIVATE).edit();
		// Parts are joined with "_", so ids of different lengths cannot meet. User "12", group "3"
		// and type 1 give "12_3_1". getTeamData must build the key the same way.
		String key = userId + "_" + groupId + "_" + type;
		Log.e("key",key+".");
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getTeamData(String groupId, int type, boolean defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(GROUP, Context.MODE_PRIVATE);
		// Builds the same key as putTeamData, so a flag is read back only for the same UserId,
		// group and type.
		String userId = getValue("UserId", "");
		String key = userId + "_" + groupId + "_" + type;
		Log.e("key",key+".");
		return sp.getBoolean(key, defValue);
	}

	/**
	 * userid
	 */
	public static String getuserid() {
		String Userid = null;
		// getUserData defaults to "" and never gives null, so with no user saved JSONObject
		// rejects "" and the catch leaves null.
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				// Looks up the JSON field "Userid", not the preference key "UserId"; a missing
				// field throws and gives null, and a numeric value comes back as its string form.
				Userid = jsonobj.getString("Userid");
			} catch (Exception e) {
			}
		}
		return Userid;
	}

	/**
	 * NickName
	 */
	public static String getNickName() {
		String Name = null;
		// Same parse as getuserid, reading the JSON field "NickName".
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				Name = jsonobj.getString("NickName");
			} catch (Exception e) {
			}
		}
		return Name;
	}
	/**
	 * email
	 */
	public static String getemail() {
		String email = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				email = jsonobj.getString("email");
			} catch (Exception e) {
			}
		}
		return email;
	}
	/**
	 * ID
	 */
	public static String getID() {
		String id = null;
		// Same parse as getuserid with the JSON field "id"; null when it is missing.
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				id = jsonobj.getString("id");
			} catch (Exception e) {
			}
		}
		return id;
	}
	/**
	 * mobile
	 */
	public static String getmobile() {
		String mobile = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				mobile = jsonobj.getString("mobile");
			} catch (Exception e) {
			}
		}
		return mobile;
	}
	/**
	 * sex
	 */
	public static String getsex() {
		String sex = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				sex = jsonobj.getString("sex");
			} catch (Exception e) {
			}
		}
		return sex;
	}
	/**
	 * qq
	 */
	public static String getqq() {
		String qq = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				qq = jsonobj.getString("qq");
			} catch (Exception e) {
			}
		}
		return qq;
	}
	/**
	 * avatar
	 */
	public static String getavatar() {
		String avatar = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				avatar = jsonobj.getString("avatar");
			} catch (Exception e) {
			}
		}
		return avatar;
	}
	/**
	 * user_name
	 */
	public static String getuser_name() {
		String user_name = null;
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				user_name = jsonobj.getString("user_name");
			} catch (Exception e) {
			}
		}
		return user_name;
	}
	/**
	 * PassWord
	 */
	public static String getPassWord() {
		String PassWord = null;
		// Same parse as getuserid, reading the JSON field "PassWord".
		String jsonstr = getUserData();
		if (jsonstr != null) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				PassWord = jsonobj.getString("PassWord");
			} catch (Exception e) {
			}
		}
		return PassWord;
	}



	public static void cleanSharedPreference(){
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// Clears only "APP_DATA"; the "GROUP_DATA" flags stay in place.
		sp.edit().clear().commit();
	}





}
