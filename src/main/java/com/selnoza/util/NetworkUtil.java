/*
 * Static helpers that report whether a network is usable and read the platform's default proxy
 * host and port. The application context is taken from App.getInstance() in a static initializer,
 * so App has to be set up before this class is first used.
 */
package com.selnoza.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.selnoza.sys.App;

/**
 * 
* @ClassName: NetworkUtil 
* @Description: 网络操作工具类
 */
public final class NetworkUtil
{
    private static Context context = null;
    
    static
    {
        context = App.getInstance().getApplicationContext();
    }
    
    private NetworkUtil()
    {}
    
    private static ConnectivityManager getConnectivityManager()
    {
        // Looked up on every call rather than cached; only the context is kept.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    
    /**
     * 判断网络是否可用
     * 
     * @return true/false
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager con = getConnectivityManager();
        NetworkInfo info = con.getActiveNetworkInfo();
        // No active network gives null and so false; otherwise an active network counts if it is
        // available or already connected or connecting.
        return info != null && (info.isAvailable() || info.isConnectedOrConnecting());
    }
    
    /**
     * 
    * @Title: isWapNetwork 
    * @Description: 判断手机当前是否使用wap网络
     */
    public static boolean isWapNetwork()
    {
        String proxyHost = Proxy.getDefaultHost();
        // Any non-empty default proxy host is treated as a wap connection; null and "" both give
        // false.
        return !TextUtils.isEmpty(proxyHost);
    }
    
    /**
     * 
    * @Title: getWapProxyHost 
    * @Description: 获取wap网络的默认代理服务器
     */
    public static String getWapProxyHost()
    {
        return Proxy.getDefaultHost();
    }
    
    /**
     * 获取手机当前使用的wap网络的端口号
     * 
     * @return 返回端口号.若未使用wap返回-1
     */
    public static int getWapProxyPort()
    {
        return Proxy.getDefaultPort();
    }
}
