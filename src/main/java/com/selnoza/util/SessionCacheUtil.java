/*
 * Saves the logged-in SessionModel as Gson JSON under the key "json" in a private preferences
 * file, and reads it back. Each getter parses the stored JSON again on every call. A user counts
 * as logged in when the stored session has a non-empty mobile value. One Editor, created in the
 * constructor, is reused by save and clear.
 */
package com.selnoza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnoza.protocol.SessionModel;

public class SessionCacheUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String keyName="ypp-token";

	public SessionCacheUtil(Context context) {
		this.sp = context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
		this.editor = sp.edit();
	}

	public boolean save(SessionModel session) {
        Gson gson=new Gson();
        String strJson = gson.toJson(session);
        this.editor.putString("json", strJson);
		// commit writes to disk before returning; its result is not checked, so save always
		// reports true.
		this.editor.commit();

		return true;
	}
	
	 public SessionModel getSessionModel() {
	       Gson gson=new Gson();
	       // With nothing saved the default is "", which Gson turns into null, and the two id
	       // getters map that null to "".
	       String strJson= sp.getString("json","");
	       return gson.fromJson(strJson,SessionModel.class);
	 }
	 
	 public String getSessionModelStr() {
		 
		 return sp.getString("json","");
		 }
	
	 public String getCurUserId(){
		 SessionModel session=this.getSessionModel();
		 return session!=null?session.id:"";
	 }
	 
	 public String getCurLoginId(){
		 SessionModel session=this.getSessionModel();
		 return session!=null?session.mobile:"";
		 
	 }
	 
	 public boolean isLogin(){
	     // Works from the mobile field, so a session saved with an empty mobile reads as logged
	     // out.
	     return !(this.getCurLoginId().equals(""))? true: false;
	 }
	 
	 public void clear(){
		  // Removes the whole saved session, leaving getSessionModel with null and isLogin with
		  // false.
		  this.editor.clear();
		  this.editor.commit();
	 }

}
