/*
 * Lets the user top up their account by choosing an amount from a grid and a payment method, then
 * paying through the Alipay SDK or the WeChat SDK. onCreate registers the WeChat API, selects
 * Alipay by default and fetches the current balance from the server. For Alipay, pay builds and
 * RSA-signs the order string, then runs the blocking PayTask on a worker thread. That thread posts
 * the raw result to mHandler, which shows the outcome on the main thread and reloads the balance
 * on success. For WeChat, pay_wxzf asks the server for prepay fields, signs them with MD5 in
 * genAppSign and sends the request to the WeChat app. isZhifubao is the switch shared between the
 * two method buttons in onClick and the branch in Charge.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selnoza.adapter.MyGridView;
import com.selnoza.adapter.RechargeMoneyAdapter;
import com.selnoza.entity.LoginModel;
import com.selnoza.entity.LoginResult;
import com.selnoza.entity.WeixinResultModel;
import com.selnoza.entity.weixinModel;
import com.selnoza.sys.App;
import com.selnoza.util.AlipayUtils;
import com.selnoza.util.DataUtils;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.Md5Util;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReChargeActivity extends BaseActivity implements View.OnClickListener {
    Activity mActivity;
    TextView balance, Record;
    private RelativeLayout dbBake;
    private Button btn_go;
    /**
     * Holds the user records from the last successful GetUserInfo call; setData replaces its
     * contents entirely.
     */
    private List<LoginModel> data = new ArrayList<LoginModel>();
    MyGridView gv;
    RechargeMoneyAdapter adapter;
    private LinearLayout weixinzhifu, zhifubaozhifu;
    private TextView weixinzhifu1, zhifubaozhifu1;

    private IWXAPI api;

    private boolean isZhifubao; // 选择支付宝
    /**
     * A single request object reused for every WeChat payment; each successful server reply
     * overwrites all of its fields before sending.
     */
    private PayReq req = new PayReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alipay);

        // 微信相关
        api = WXAPIFactory.createWXAPI(this, null);
        // Registration must happen before api.sendReq in pay_wxzf, which is why it is done here at
        // startup.
        api.registerApp("YOUR_WECHAT_APP_ID");

        mActivity = this;
        isZhifubao = true; // 默认支付宝支付
        initView();
        // The balance loads once here and is loaded again after a successful Alipay payment.
        GetBalance();
    }

    public void initView() {
        findViewById(R.id.txtRecord).setOnClickListener(this);
        findViewById(R.id.personal_bake_button).setOnClickListener(this);
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        zhifubaozhifu = (LinearLayout) findViewById(R.id.zhifubaozhifu);
        zhifubaozhifu.setOnClickListener(this);
        weixinzhifu = (LinearLayout) findViewById(R.id.weixinzhifu);
        weixinzhifu.setOnClickListener(this);
        weixinzhifu1 = (TextView) findViewById(R.id.weixinzhifu1);
        zhifubaozhifu1 = (TextView) findViewById(R.id.zhifubaozhifu1);
        gv = (MyGridView) findViewById(R.id.gridview);
        adapter = new RechargeMoneyAdapter(mActivity);
        adapter.setData(DataUtils.getChargeData());
        gv.setAdapter(adapter);
        balance = (TextView) findViewById(R.id.balance);
        dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
        Record = (TextView) findViewById(R.id.txtRecord);
        dbBake.setOnClickListener(this);
    }

    // 充值
    public void Charge(double money) {
        if (isZhifubao) {
            // The trade number is the current milliseconds, then "ls_", then the user ID. For
            // example, millis 123 and ID 42 give "123ls_42", so repeated top-ups by the same user
            // get distinct numbers.
            long x = System.currentTimeMillis();
            pay("阿里夺宝账户充值", "为" + SharedPreferencesUtils.getmobile() + "充值" + money + "个夺宝币",
                    money, x + "ls_" + SharedPreferencesUtils.getID(), "0");
        } else {
            // 微信客户端需支持支付接口
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // When the installed WeChat app reports a lower API level, no request is sent and only
            // a toast appears.
            if (isPaySupported) {
                // Converts the amount to hundredths and truncates it with an int cast. For
                // example, 50 becomes 5000; any digits beyond two decimals are dropped.
                double moneybz = money * 100;
                int moneybz1 = (int) moneybz;
                pay_wxzf(moneybz1 + "", SharedPreferencesUtils.getID());
            } else
                Toast.makeText(mActivity, "您的微信版本太低",
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信支付接口
     */
    public void pay_wxzf(String money, String uid) {

        // Builds a key/value fragment with no surrounding braces. For uid 42 and money 5000 it
        // gives "uid":"42","money":5000, with uid quoted and money left as a bare number.
        String datastring = "\"uid\":\"" + uid
                + "\",\"money\":" + money;
        String urlpath = HttpUtil.getUrl("WXpay", datastring);
        IRequest.get(this,
                urlpath, WeixinResultModel.class, "数据正在加载中",
                new RequestJsonListener<WeixinResultModel>() {
                    @Override
                    public void requestSuccess(
                            WeixinResultModel result) {
                        // Only error code "0" proceeds, and then only the first Result entry is
                        // used, so a success reply must carry at least one entry.
                        if (result.Error.ErrorCode.toString().equals("0")) {
                            weixinModel obj = result.Result.get(0);

                            req.appId = obj.appid;
                            req.partnerId = obj.partnerid;
                            req.prepayId = obj.prepayid;
                            req.nonceStr = obj.noncestr;
                            req.timeStamp = obj.timestamp;
                            req.packageValue = obj.package_val;

                            // genAppSign does not sort, so the order of this list is the order of
                            // the signed string; the names are added in ascending order.
                            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                            signParams.add(new BasicNameValuePair("appid",
                                    req.appId));
                            signParams.add(new BasicNameValuePair("noncestr",
                                    req.nonceStr));
                            signParams.add(new BasicNameValuePair("package",
                                    req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid",
                                    req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid",
                                    req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp",
                                    req.timeStamp));
                            // The signature is computed only after every field is set, because it
                            // covers all of them.
                            req.sign = genAppSign(signParams);
                            api.sendReq(req);
                        } else {
                            Toast.makeText(mActivity, result.Error.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        Toast.makeText(mActivity, "服务器请求错误",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Joins the pairs as name=value& in list order and appends key=<key>. For example,
     * "appid=A&noncestr=N&…&timestamp=T&key=K" is hashed and the digest is returned upper-cased.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");

        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        String appSign = Md5Util.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(String title, String content, double money,
                    String TradeNo, String payMode) {

        // Charge always passes "0" as payMode, and TradeNo is the timestamped ID built there.
        String orderInfo = AlipayUtils.getOrderInfo(title, content, money,
                TradeNo, payMode);

        // 对订单做RSA 签名
        String sign = SignUtils.sign(orderInfo, "YOUR_ALIPAY_RSA_PRIVATE_KEY");
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread. The result
        // goes back through mHandler because toasts and view updates must happen on the main
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                // SDK_PAY_FLAG routes the message to the branch in handleMessage that parses the
                // payment result.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 个人中心
            case R.id.personal_bake_button:
                // Opens ZnMainActivity with type 3, the same target the back key uses in
                // onKeyDown.
                Intent intent1 = new Intent(mActivity, ZnMainActivity.class);
                intent1.putExtra("type", 3);
                mActivity.startActivity(intent1);
                break;
            case R.id.txtRecord:
                startActivity(new Intent(this, Dbzhxq_Activity.class));
                break;
            case R.id.zhifubaozhifu:
                zhifubaozhifu1.setTextColor(Color.WHITE);
                zhifubaozhifu.setBackgroundColor(Color.RED);
                weixinzhifu1.setTextColor(Color.parseColor("#666666"));
                weixinzhifu.setBackgroundColor(Color.parseColor("#cccccc"));
                isZhifubao = true;
                break;
            case R.id.weixinzhifu:
                weixinzhifu1.setTextColor(Color.WHITE);
                weixinzhifu.setBackgroundColor(Color.RED);
                zhifubaozhifu1.setTextColor(Color.parseColor("#666666"));
                zhifubaozhifu.setBackgroundColor(Color.parseColor("#cccccc"));
                isZhifubao = false;
                break;
            // 充值
            case R.id.btn_go:
                // A selection of 0 is treated as no amount chosen; any other value is passed to
                // Charge as the amount.
                if (adapter.getSelect() == 0) {
                    Toast.makeText(mActivity, "请选择充值金额",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Charge(adapter.getSelect());
                }
                break;
        }
    }

    // 获取账户信息
    public void GetBalance() {

        // Only uid goes in the body; the stored mobile number and password are passed to
        // HttpUtil.getUrl separately.
        String bodystring = "\"uid\":\"" + SharedPreferencesUtils.getID()
                + "\"";
        String urlpath = HttpUtil.getUrl("GetUserInfo", bodystring,
                SharedPreferencesUtils.getmobile(), SharedPreferencesUtils.getPassWord());
        IRequest.get(mActivity, urlpath, LoginResult.class, "正在加载数据",
                new RequestJsonListener<LoginResult>() {
                    @Override
                    public void requestSuccess(LoginResult response) {
                        // Code "0" updates the balance, and "-1" means the account is frozen; any
                        // other code is ignored with no message.
                        if (response.Error.ErrorCode.equals("0")) {
                            setData(response.Result);
                        } else if (response.Error.ErrorCode.equals("-1")) {
                            DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            // Clears the stored login data, including the ID,
                                            // mobile and password this class reads, before the app
                                            // exits.
                                            SharedPreferencesUtils.cleanSharedPreference();
                                            new App();
                                            App.exit();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        ErrorUtils.showError(error, mActivity);
                    }
                });
    }

    /**
     * The loop writes each record's account into the same view, so the last record wins. An empty
     * list leaves the shown balance unchanged.
     */
    public void setData(List<LoginModel> newData) {
        data.clear();
        data.addAll(newData);
        for (int i = 0; i < data.size(); i++) {
            String str = data.get(i).account;
            balance.setText(str + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen is not finished; ZnMainActivity is
        // opened on top instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent(mActivity, ZnMainActivity.class);
            intent1.putExtra("type", 3);
            mActivity.startActivity(intent1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pay's worker thread sends SDK_PAY_FLAG, and handleMessage switches on these values.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built during construction on the main thread, so handleMessage runs on the main looper and
     * can show toasts and call GetBalance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Reloads the balance from the server so the new amount appears on screen.
                        GetBalance();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mActivity, "已取消支付", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

}
