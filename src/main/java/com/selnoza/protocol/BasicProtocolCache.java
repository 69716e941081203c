/*
 * Persists one object of type T as JSON under the key json, in a private SharedPreferences file
 * for each class and user pair. getInstance sets userId and clazz, builds a default T with its
 * no-argument constructor, then load swaps in the stored copy when one exists. Both save methods
 * write the same file and key and block until commit returns its result.
 */
package com.selnoza.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 基于Sharedperferences存储的Cache存储
 * @ClassName: BasicProtocolCache 
 */
public class BasicProtocolCache<T> {
	
	private Context mContext;
	
	public T localIProtocol;
	
	private String userId="";
	
	/**
	 * Dates are written and read with this one zone-less pattern, so both directions must share
	 * it.
	 */
	private  final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	
	private Class<T> clazz;
	
	public BasicProtocolCache(Context context){
		this.mContext = context;
	}
	
	public String getIdentifer(){
		// For AccountModel and user 42 this gives com.selnoza.protocol.AccountModel_42;
		// localIProtocol must be non-null here.
		return localIProtocol.getClass().getName()+"_"+userId;
	}
	
	public Boolean save(String jsonString){
		SharedPreferences setting;
		SharedPreferences.Editor editor;		
		setting = mContext.getSharedPreferences(getIdentifer(), 0);
		editor = setting.edit();			
		editor.putString("json", jsonString);		
		return editor.commit();		
	}
	
	public Boolean save(T localIProtocol){		
		SharedPreferences setting;
		SharedPreferences.Editor editor;
		
		setting = mContext.getSharedPreferences(getIdentifer(), 0);
		editor = setting.edit();		
		// Serializes by the argument's runtime class and leaves the localIProtocol field
		// unchanged.
		editor.putString("json", mGson.toJson(localIProtocol, localIProtocol.getClass()));		
		return editor.commit();		
	}
	
	public static <T> BasicProtocolCache<T> getInstance(Context context,Class<T> clazz,String userId){
		BasicProtocolCache<T> apiCache = new BasicProtocolCache<T>(context);
		apiCache.userId =userId;
		apiCache.clazz =clazz;
		try {
			apiCache.localIProtocol =clazz.newInstance();			
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		apiCache.load();
		return apiCache;
	}
	
	/**
	 * 从缓存中读取已保存的对象
	 * @Title: load 
	 */
	private void load(){
		SharedPreferences setting;
		setting = mContext.getSharedPreferences(getIdentifer(), 0);
		
		String str=setting.getString("json", "");		
		if(!str.equals("")){
			localIProtocol =mGson.fromJson(str, clazz);		
		}
	}
}
