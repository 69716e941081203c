/*
 * Static access to app-wide settings kept in the default SharedPreferences: the server host, the
 * remembered login, version tracking, the first-run and exit flags, crash details and device
 * identifiers. The context, the preferences and the TelephonyManager are resolved once, when the
 * class loads, from App.getInstance(). Most getters return a fixed default when a key is absent,
 * and every writer uses commit, which blocks until the value is stored. Changing the host also
 * rebuilds WSOBase.WEBSERVICEURL, and systemOut chains the exit steps that end the process.
 */
package com.selnoza.sys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selnoza.util.DialogUtil;
import com.selnoza.util.HttpUtil;
import com.selnoza.webservice.service.WSOBase;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

/** 
 * @ClassName: SystemEnv  
 * @Description: 客户端系统环境变量类,包含客户端所有环境变量的存取操作
 */
public final class SystemEnv {
	
	// 用户名
	private static final String USERNAME = "USER_NAME";

	// 用户密码
	private static final String PASSWORD = "PASSWORD";
	
	// 用户ID
	private static final String USERID = "USER_ID";
	
	// 应用程序上下文
	private static Context context = App.getInstance().getApplicationContext();
	
	// 应用程序系统设置
	private static SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	
	// 应用程序主机地址
	private static final String HOST = "SERVER_ADDRESS";
	
	//应用程序最新版本号
	private static final String RECENTLYVERSION = "RECENTLY_VERSION";
	
	// 老版本号
	public static final String OLD_VERSION = "OLD_VERSION";
	
	// 设备唯一标识
	public static final String DEVICE_KEY = "DEVICE_KEY";
	
	// 错误堆栈信息存储地址
	private static final String ERRORSTACK = "ERROR_STACK";
	
	// 错误描述信息存储地址
	private static final String ERRORTMSG = "ERROR_MSG";
	
	//手机标识码
	private static final String MOBILEINFO = "MOBILE_INFO";
	
	// 日期
	private static final String DATE = "DATE";
	
	//设备唯一标识
	private static final String DEVICEDEY = "DEVICEDEY";
	
	//应用崩溃标识
	private static final String ISCRASH = "ISCRASH";
	
	//SHORTCUT
	private static final String SHORTCUT = "SHORTCUT";
	
	//图片原始路径
	private static final String IMAGE_PATH = "IMAGE_PATH";
	
	//是否退出系统标识
	private static final String ISFINISHED = "ISFINISHED";
	
	/**
	 * Resolved once at class load; getIMEI, getIMSI and getICCID read through it, while
	 * getDeviceInfo looks up its own manager.
	 */
	private static TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	
	/**
	 * 系统第一次运行默认账号
	 */
	private static final String ANONYMOUS_ACCOUNT = "Anonymous_Account";		
	
	/**
	 * 设置运程主机地址
	 * @param serverHost
	 */
	public static void setHost(String serverHost) {
		// The host is committed first because setWebServiceURL reads it back through getHost; in
		// the other order the address would be built from the old host.
		SystemEnv.pref.edit().putString(HOST, serverHost).commit();
		setWebServiceURL(); // 同时更新web接口地址
	}
	
	/**
	 * 获取运程主机地址
	 * @return String
	 */
	public static String getHost() {
		// A stored value that is null, empty or only spaces, such as three blanks, falls back to
		// DEFAULT_SERVER, so the result is never null.
		String result = SystemConst.DEFAULT_SERVER;
		String localHost = SystemEnv.pref.getString(HOST, result);
		if (localHost == null || localHost.trim().equals(""))
			localHost = result;
		return localHost;
	}
	
	/**
	 * 设置Webservice的路径
	 */
	public static void setWebServiceURL() {
		String serviceUrl = SystemEnv.getHost();
		// Adds a slash only when one is missing, so the service name is joined after exactly one
		// slash.
		if (serviceUrl != null && !serviceUrl.endsWith("/")) {
			serviceUrl = serviceUrl + "/";
		}
		
		// Writes the static WSOBase.WEBSERVICEURL, so every later reader of that field sees the
		// new address.
		WSOBase.WEBSERVICEURL = serviceUrl + SystemConst.DEFAULT_WEBSERVICENAME;
	}
	
	/**
	 * 弹出退出系统按钮
	 * @param context
	 */
	public static void systemOut(final Activity context) {
		// Only the yes branch acts, running the full shutdown; the typed text is ignored, and
		// choosing no leaves the app running.
		DialogUtil.confirmIosDialog(context,
				"系统提示",
				"是否确定退出系统?",
				null,
				null,
				new DialogUtil.DialogSelectListener() {
					@Override
					public void yes(String editTextContent) {
						
						systemOut();
					}
					@Override
					public void no() {
					}
		});
	}
	
	public static void systemOut() {
		// The exit flag is committed first so it survives the process kill; HTTP shutdown,
		// cancelling notifications and logout follow, and App.exit comes last because it ends the
		// process and nothing after it would run.
		setFinish(true);
		HttpUtil.shutdown();
		NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);  
		notificationManager.cancelAll();
		App.getInstance().logout();
		App.exit();
	}
	
	/**
	 * 判断是否退出系统
	 * @return boolean
	 */
	public static boolean isFinished() {
		return pref.getBoolean(ISFINISHED,false);
	}
	
	/**
	 * 设定是否退出系统
	 * @param isFinish
	 */
	public static void setFinish(boolean isFinish) {
		 SharedPreferences.Editor et = pref.edit();
		 et.putBoolean(ISFINISHED, isFinish);		   
		 et.commit();
	}

	/**
	 * 保存shortcut
	 * @param shortCut
	 */
	public static void saveShortCut(String shortCut) {
		 SharedPreferences.Editor et = pref.edit();
		 et.putString(SHORTCUT, shortCut);		   
		 et.commit();
	}
	
	/**
	 * 获取shortcut
	 * @return String
	 */
	public static String getShorCut() {
		return pref.getString(SHORTCUT,"");
	}
	
	/**
	 * 获取系统本次运行默认账号
	 * @return
	 */
	public static String getAnonymousAccount() {
		return pref.getString(ANONYMOUS_ACCOUNT,"-1");
	}

	/**
	 * 更改系统本次运行默认账号
	 * @param userid
	 */
	public static void setAnonymousAccount(String userid) {
		SharedPreferences.Editor et=pref.edit();		
		et.putString(ANONYMOUS_ACCOUNT,userid);
		et.commit();
	}
	
	/**
	 * 保存用户的用户名和密码
	 * @param userLoginName
	 * @param userPwdStr
	 */
	public static void rememberUserNameAndPassword(String userLoginName, String userPwdStr) {
		 // The name and password go into one commit, so both are written together.
		 SharedPreferences.Editor et = pref.edit();
		 et.putString(USERNAME, userLoginName);
		 et.putString(PASSWORD, userPwdStr);
		   
		 et.commit();
	}
	
	/**
	 * 获取用户的用户名
	 * @return String
	 */
	public static String getRememberUserName() {
		return pref.getString(USERNAME,"");
	}
	
	/**
	 * 获取用户密码
	 * @return String
	 */
	public static String getRememberUserPassword() {
		return pref.getString(PASSWORD,"");
	}
	
	/**
	 * 判断程序是否第一次打开
	 * @return boolean
	 */
	public static boolean isFirstRun(){
		// The key is the current version name, so each new name counts as a first run again: with
		// "1.0" marked false, an update to "1.1" finds no key and returns true.
		return pref.getBoolean(getVersionName(),true);
	}
	
	public static void setFirstRun(boolean isFirst){
		pref.edit().putBoolean(getVersionName(), isFirst).commit();
	}
	
	/**
	 * 设置应用程序最新版本号
	 * @param version 最新版本号
	 */
	public static void setRecentlyVersion(int version) {
		 SharedPreferences.Editor et = pref.edit();
		 et.putInt(RECENTLYVERSION, version);
		   
		 et.commit();
	}
	
	/**
	 * 获取应用程序最新版本号
	 * @return int
	 */
	public static int getRecentlyVersion() {
		return pref.getInt(RECENTLYVERSION, 0);
	}
 
	/**
	 * 获取本程序当前的版本号
	 * @return Integer
	 */
	public static Integer getVersionCode() {
		PackageInfo info = getAppPackageInfo();
		// Falls back to 1 when the package info cannot be read.
		return info == null ? 1 : info.versionCode;
	}
	
	/**
	 * 获取系统老版本号
	 * @return
	 */
	public static Integer getOldVersionCode() {
		int oldVersion = pref.getInt(OLD_VERSION, 0);
		int currentVersion = getVersionCode();
		// An absent key reads as 0, and 0 maps to the current code, so before any updateOldVersion
		// call the old and current codes are equal.
		return oldVersion == 0 ? currentVersion : oldVersion;
	}
	
	/**
	 * 判断当前版本号是否已经升级为老版本
	 * @return
	 */
	public static boolean isUpdateOldVersion() {
        int currentVersion = getVersionCode();
		// One flag per version code, for example OLD_VERSION_5 for code 5, so a new code starts
		// unflagged.
		return pref.getBoolean(OLD_VERSION + "_" + currentVersion, false);
	}
	
	/**
	 * 更新系统老版本记录
	 */
	public static void updateOldVersion() {
        int currentVersion = getVersionCode();
		// Two separate commits, each written on its own.
		pref.edit().putInt(OLD_VERSION, currentVersion).commit();
		pref.edit().putBoolean(OLD_VERSION + "_" + currentVersion, true).commit();
	}
	
	/**
	 * 获取当前的PackageInfo
	 * @return PackageInfo
	 */
	private static PackageInfo getAppPackageInfo() {
		// Any failure yields null, which getVersionCode and getVersionName replace with 1 and
		// "1.0".
		PackageInfo packageInfo = null;
		try {
			Context context = App.getInstance().getApplicationContext();
			PackageManager manager = context.getPackageManager();
			packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
	}
	
	/**
	 * 获取本程序当前的版本名称
	 * @return String
	 */
	public static String getVersionName() {
		PackageInfo info = getAppPackageInfo();
		return info == null ? "1.0" : info.versionName;
	}

	/**
	 * 返回设备唯一标识字符串
	 * @return String
	 */
	public static String getDeviceKey() {
		// Generated once and cached under DEVICE_KEY; later calls return the stored string even if
		// the CPU serial or Android ID would now hash differently.
		String deviceKey = pref.getString(DEVICE_KEY, null);
		if (deviceKey == null) {
			deviceKey = getCurrentMachineSerialNo();
			pref.edit().putString(DEVICE_KEY, deviceKey).commit();
		}
		return deviceKey;
	}
	
	public static String getUniqueCode() {
		// Tries the IMSI, then the IMEI, then the generated machine id; TextUtils.isEmpty treats
		// null and empty alike, so a missing value moves on to the next source.
		String code = getIMSI();
		if (TextUtils.isEmpty(code)) {
			code = getIMEI();
		}
		if (TextUtils.isEmpty(code)) {
			code = getCurrentMachineSerialNo();
		}
		return code;
	}
	
	/**
	 * 返回当前设备的IMEI
	 * @return String
	 */
	public static String getIMEI() {		
		return tm.getDeviceId();
	}
	
	/**
	 * 返回当前设备的IMSI
	 * @return String
	 */
	public static String getIMSI() {
		return tm.getSubscriberId();
	}
	
	/**
	 * 返回当前设备的ICCID
	 * @return String
	 */
	public static String getICCID() {
		return tm.getSimSerialNumber();
	}
	
	/**
	 * 返回当前机器的唯一标识(GUID)
	 * @return
	 */
	public static String getCurrentMachineSerialNo() {
		//CPU 序列号
		String cpuNo = getCPUSerialNo();
		
		String androidId = getAndroidID();
		
		boolean isCPUNoEmpty = cpuNo == null || cpuNo.equals("") ? true : false;
		boolean isAndroidIdEmpty = androidId == null || androidId.equals("") ? true : false;

		if (isCPUNoEmpty) {
			// Fixed fallbacks keep the hash inputs non-null, so a UUID string is always produced.
			cpuNo = "0000000";
		}
		
		if (isAndroidIdEmpty) {
			androidId = "XXX-000000";
		}
		
		// Each String.hashCode int is sign-extended to a long and used as one 64-bit half of the
		// UUID, so a hash of -1 fills its half with f digits; the same serial and Android ID
		// always give the same string.
		long l_cpu = cpuNo.hashCode();
		long l_and = androidId.hashCode();
		
		UUID uuid = new UUID(l_cpu, l_and);
		
		return uuid.toString();
	}	
	
	/**
	 * 返回当前手机设备ANDROID_ID
	 * @return string
	 */
	private static String getAndroidID() {
		
		return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
	}	
	
	/**
	 * 获取CPU唯一序列号
	 * @return String
	 */
	private static String getCPUSerialNo() {
		// Scans at most 99 lines of /proc/cpuinfo and stops at end of file or at the first line
		// containing Serial, keeping the trimmed text after its first colon, so "Serial : abc"
		// yields "abc"; returns an empty string when nothing matches or reading fails.
		String str = "", strCPU = "", cpuAddress = "";
		Process pp = null;
		try {
			//读取CPU信息
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			//查找CPU序列号
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					//查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						//提取序列号
						strCPU = str.substring(str.indexOf(":") + 1, str.length());
						//去空格
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					//文件结尾
					break;
				}
			}
			input.close();
			ir.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// 结束进程并关闭其输出流
			if (pp != null) {
				// Sits in finally, so the child process is destroyed even after an IOException.
				pp.destroy();
			}
		}
		return cpuAddress;
	}
	
	public static boolean iscrash() {
		// Defaults to false until setcrash stores a value.
		return pref.getBoolean(ISCRASH,false);
	}
	
	public static void setcrash(boolean isCrash) {
		pref.edit().putBoolean(ISCRASH, isCrash).commit();
	}

	/**
	 * 异常信息存储
	 * @param userId String
	 * @param deviceDey String
	 * @param date String
	 * @param mobileInfo String
	 * @param errorMsg String
	 * @param errorStack String
	 */
	public static void rememberCrashInfo(String userId, String deviceDey, String date,String mobileInfo,String errorMsg,String errorStack) {
		// All six values go into one commit and overwrite the previous record, so only the latest
		// crash is kept.
		SharedPreferences.Editor et = pref.edit();
		et.putString(USERID, userId);
		et.putString(DEVICEDEY, deviceDey);
		et.putString(DATE, date);
		et.putString(MOBILEINFO,mobileInfo);
		et.putString(ERRORTMSG,errorMsg);
		et.putString(ERRORSTACK,errorStack);
		et.commit();
	}

	/**
	 * 开启应用时创建的临时文件路径
	 */
	public static void saveImagePath(String path) {
		 SharedPreferences.Editor et = pref.edit();
		 et.putString(IMAGE_PATH, path);
		 et.commit();
	}
	
	/**
	 * 获取开启应用时创建的临时文件路径
	 */
	public static String getImagePath() {
		return pref.getString(IMAGE_PATH,"");
	}
	
	/**
	 * 获取用户唯一标识
	 */
	public static String getSavedUserId() {
		// USERID is written only by rememberCrashInfo, so this returns the crash record's user id.
		return pref.getString(USERID,"");
	}
	
	/**
	 * 获取设备唯一标识
	 */
	public static String getSavedDeviceDey() {
		return pref.getString(DEVICEDEY,"");
	}
	
	/**
	 * 获取异常日期
	 */
	public static String getSavedDate() {
		return pref.getString(DATE,"");
	}
	
	/**
	 * 获取手机标识码
	 */
	public static String getSavedMobileInfo() {
		return pref.getString(MOBILEINFO,"");
	}
	
	/**
	 * 获取出错标题
	 */
	public static String getSavedErrorTitle() {
		return pref.getString(ERRORTMSG,"");
	}
	
	/**
	 * 获取错误描述信息
	 */
	public static String getSavedResult() {
		return pref.getString(ERRORSTACK,"");
	}
	
	public static String getDeviceInfo() {
		// Fields are joined with no separator, and a null value prints as the text null; the value
		// after imei# comes from getSimSerialNumber and the one after imsi# from getSubscriberId.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		String tel = tm.getLine1Number();
		String imei = tm.getSimSerialNumber();
		String imsi = tm.getSubscriberId();
		return "deviceid#" + deviceid + "tel#" + tel + "imsi#" + imsi
				+ "imei#" + imei;
	}
}
