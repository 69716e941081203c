/*
 * Static helpers that read and write the app's private "APP_DATA" preferences file, reached each
 * time through the App singleton's application context. Every write calls commit(), which saves
 * synchronously. The logged-in user's record is kept as one JSON string under "UserStr", and each
 * field getter parses that string again and returns null when the field cannot be read. Per-user
 * team flags live in a separate "GROUP_DATA" file, keyed by the "UserId" entry from APP_DATA.
 * cleanSharedPreference empties only APP_DATA.
 */
package com.torneno.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.selnoza.sys.App;

import org.json.JSONObject;

/**
 * SharedPreferences辅助类
 * 
 */
public class SharedPreferencesUtils {
	/**
	 * This file holds every value here except the team flags. MODE_PRIVATE keeps it readable only
	 * by this app.
	 */
	public static final String SETTING="APP_DATA";
	/**
	 * Each put needs App's instance to exist, since the file is looked up through it on every
	 * call.
	 */
	public static void putValue(String key, int value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void putValue(String key, boolean value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();

	}
	
	public static void putValue(String key, String value) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns defValue when the key is absent. If the key holds a value of another type,
	 * SharedPreferences throws ClassCastException.
	 */
	public static int getValue(String key, int defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}
	
	public static boolean getValue(String key, boolean defValue) {
		SharedPreferences sp=App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static String getValue(String key, String defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	
	/**
	 * The whole user record is stored as one string, and the JSON getters below parse it, so it
	 * must be a JSON object for them to return anything.
	 */
	public static void putLoginUserData(String UserStr){
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("UserStr",UserStr);
		editor.commit();
	}
	

	
	public static void putShopData(String spxq){
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Spxq",spxq);
		editor.commit();
	}
	
	/**
	 * Returns "" until putShopData has stored a value.
	 */
	public static String getShopData(){
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString("Spxq","");
	}
	
	public static String getUserData(){
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString("UserStr","");
	}
	
	/**
	 * Writes five fields as separate keys in one commit. The JSON getters such as getNickName read
	 * "UserStr" instead, not these keys.
	 */
	public static void putUserData(String NickName,float Balance,
			String HeadPic,int Point,boolean IsGameGod) {
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("NickName", NickName);
		editor.putFloat("Balance", Balance);
		editor.putString("HeadPic", HeadPic);
		editor.putInt("Point", Point);
		editor.putBoolean("IsGameGod", IsGameGod);
		editor.commit();
	}

	/**
	 * The team flags are kept in their own file so that cleanSharedPreference does not erase them.
	 */
	public static final String GROUP="GROUP_DATA";
	/**
	 * The user id comes from the "UserId" string entry in SETTING, not from the "UserStr" JSON, so
	 * each flag is tied to one user.
	 */
	public static void putTeamData(String groupId,int type, boolean value) {
		String userId=getValue("UserId", "");
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(GROUP, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key is userId, then groupId, then type, joined with "_", e.g. "12" + "345" + 6 gives
		// "12_345_6". Before "UserId" is stored, the key starts with "_" and groupId.
		String key = userId+"_"+groupId+"_"+type;

		Log.e("key", key+".");
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The key must be built exactly as putTeamData builds it. Returns defValue when this user,
	 * group and type have no stored flag.
	 */
	public static boolean getTeamData(String groupId,int type, boolean defValue) {
		SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(GROUP, Context.MODE_PRIVATE);
		String userId= getValue("UserId", "");
		String key =  userId+"_"+groupId+"_"+type;

		Log.e("key", key+".");
		return sp.getBoolean(key, defValue);
	}


	/**
	 * Parses the stored JSON on every call. When nothing is stored, getUserData returns "", which
	 * JSONObject rejects, so the result is null. A missing "Userid" member also gives null,
	 * because getString throws and the catch swallows the error.
	 */
	public static  String getuserid(){
		String Userid=null;
		String jsonstr= getUserData();
		// getUserData falls back to "" rather than null, so this branch runs even when no user is
		// stored.
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				Userid=jsonobj.getString("Userid");

			}catch(Exception e){
			}
		}
		return Userid;
	}

	/**
	 * Works like getuserid, reading the "NickName" member.
	 */
	public static  String getNickName(){
		String Name=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				Name=jsonobj.getString("NickName");

			}catch(Exception e){
			}
		}
		return Name;
	}

	public static  String getemail(){
		String email=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				email=jsonobj.getString("email");

			}catch(Exception e){
			}
		}
		return email;
	}

	public static  String getID(){
		String id=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				id=jsonobj.getString("id");

			}catch(Exception e){
			}
		}
		return id;
	}

	/**
	 * Works like the getters above. Any parse failure or missing "mobile" member leaves null.
	 */
	public static  String getmobile(){
		String mobile=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				mobile=jsonobj.getString("mobile");

			}catch(Exception e){
			}
		}
		return mobile;
	}

	public static  String getsex(){
		String sex=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				sex=jsonobj.getString("sex");

			}catch(Exception e){
			}
		}
		return sex;
	}

	public static  String getqq(){
		String qq=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				qq=jsonobj.getString("qq");

			}catch(Exception e){
			}
		}
		return qq;
	}

	public static  String getavatar(){
		String avatar=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				avatar=jsonobj.getString("avatar");

			}catch(Exception e){
			}
		}
		return avatar;
	}

	public static  String getuser_name(){
		String user_name=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				user_name=jsonobj.getString("user_name");

			}catch(Exception e){
			}
		}
		return user_name;
	}

	/**
	 * Reads "PassWord" from the same stored JSON and returns null when it is absent.
	 */
	public static  String getPassWord(){
		String PassWord=null;
		String jsonstr=getUserData();
		if(jsonstr!=null){
			try{
				JSONObject jsonobj = new JSONObject(jsonstr);
				PassWord=jsonobj.getString("PassWord");

			}catch(Exception e){
			}
		}
		return PassWord;
	}

	/**
	 * Removes every key in SETTING, including "UserStr" and "UserId", and leaves the GROUP file
	 * untouched.
	 */
	public static void cleanSharedPreference() {
		SharedPreferences sp = App.getInstance().getApplicationContext()
				.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}


	
}
