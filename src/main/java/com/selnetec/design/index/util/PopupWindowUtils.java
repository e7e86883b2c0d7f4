/*
 * Shows popup windows over an activity and runs the recharge payment flow started from one of
 * them. One shared instance holds a single PopupWindow, created by initPopupWindow, which must run
 * before the make and show methods, plus order fields that callers fill through the setters before
 * a payment option is tapped. Tapping the WeChat or Alipay entry posts a recharge request to the
 * backend. WeChat replies go to the WeChat SDK. Alipay replies run the Alipay SDK on a worker
 * thread and hand its outcome to a handler that queries the order status and broadcasts the result
 * over EventBus. Some popups dim the activity window, and closing resets it to full opacity.
 */
package com.selnetec.design.index.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.GameReportHelper;
import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.intent.RetrofitUtil;
import com.selnetec.design.app.util.CommonConstants;
import com.selnetec.design.index.bean.MessageEvent;
import com.selnetec.design.index.bean.ReChargeBean;
import com.cykjlibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Serves as click listener for the popup's views and as dismiss listener that undoes window
 * dimming.
 */
public class PopupWindowUtils implements View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private static PopupWindowUtils popupWindowUtils;
    private Context context;
    private Activity activity;
    /**
     * Chooses the request body: 1 sends product_id from deductionid, 2 sends works_id and
     * product_id, 3 sends trade_sn. After Alipay, types 1 and 3 get one toast wording and every
     * other type gets the other.
     */
    private int recharge_type;
    /**
     * Reused after a successful Alipay query as the reported purchase value.
     */
    private String money;
    /**
     * Values of Message.what that the handler switches on; the Alipay worker thread sends
     * SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int HUAWEI_PAY_QUERY = 3;
    /**
     * Starts empty so chargeMakePopupWindow never passes null to setText.
     */
    private String chargeGive = "";
    private String works_id;
    private String deductionid;
    private int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public void setWorks_id(String works_id) {
        this.works_id = works_id;
    }

    public void setDeductionid(String deductionid) {
        this.deductionid = deductionid;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces any earlier popup each call, and stores the context that the dimming code later
     * casts to Activity, so it must be an Activity.
     */
    public PopupWindow initPopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        return popupWindow;
    }

    /**
     * Fields of the shared instance keep values from earlier orders until a setter overwrites
     * them.
     */
    public static PopupWindowUtils getInstance() {
        if (popupWindowUtils == null) {
            popupWindowUtils = new PopupWindowUtils();
        }

        return popupWindowUtils;
    }

    /**
     * Full-screen popup with a transparent background and no dimming; if the layout has iv_shader,
     * tapping it goes through onClick and closes the popup.
     */
    public PopupWindowUtils makePopupWindowFromBottom(View contentView) {
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView iv_shader = contentView.findViewById(R.id.iv_shader);
        if (iv_shader != null) {
            iv_shader.setOnClickListener(this);
        }
        // Applies the changed settings to a popup that is already showing.
        popupWindow.update();
        return popupWindowUtils;
    }

    /**
     * Wrap-content height; the given alpha is applied to the activity window, and onDismiss
     * restores it to 1.0.
     */
    public PopupWindowUtils makePopupWindowFromBottomShare(View contentView, float alpha) {
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.update();
        return popupWindowUtils;
    }

    /**
     * Sized popup that cannot be closed by touching outside and dims the window to 0.3.
     */
    public PopupWindowUtils makePopupWindowFromBottom(View contentView, int width, int height) {
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        setCancelOutSideEnable(false);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // However it closes (the back key too), onDismiss lifts the dimming.
        popupWindow.setOnDismissListener(this);
        setScreenDark(0.3f);
        popupWindow.update();
        return popupWindowUtils;
    }

    /**
     * Sets the alpha of the whole activity window: 1.0 is fully opaque, and 0.3 leaves the
     * activity at 30 percent opacity behind the popup.
     */
    public void setScreenDark(float dark) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = dark;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * When a navigation bar is visible its height is added to the bottom offset; for example
     * vertical 0 with a 126 px bar places the popup 126 px above the screen bottom.
     */
    public void showPopupWindowFromBotton(View anchorView, int horizontal, int vertical) {
        if (PhoneInfoUtils.isNavigationBarShow(context)) {
            int navigationBarHeight = PhoneInfoUtils.getNavigationBarHeight(context);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, horizontal, vertical + navigationBarHeight);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, horizontal, vertical);
        }
    }

    public void showPopupWindowFromTop(View anchorView, int horizontal, int vertical) {
        popupWindow.showAtLocation(anchorView, Gravity.TOP, horizontal, vertical);
    }

    public void showPopupWindowFromCenter(View anchorView) {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Also false before initPopupWindow has run.
     */
    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setCancelOutSideEnable(boolean enable) {
        popupWindow.setOutsideTouchable(enable);
    }

    /**
     * Alpha is reset before the showing check, so brightness comes back even when the popup is
     * already closed; exceptions from dismiss are only logged.
     */
    public void dismissPopupWindow() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            Log.i("MDL", e.getMessage());
        }
    }

    /**
     * The inflated layout must contain weixinTxt, aliPayTxt and textView_active, since all three
     * lookups are dereferenced.
     */
    public void chargeMakePopupWindow(int popLayoutId) {
        View popLayout = LayoutInflater.from(context).inflate(popLayoutId, null);

        makePopupWindowFromBottom(popLayout);

        TextView weixinTxt = popLayout.findViewById(R.id.weixinTxt);
        TextView aliPayTxt = popLayout.findViewById(R.id.aliPayTxt);
        TextView textView = popLayout.findViewById(R.id.textView_active);
        textView.setText(chargeGive);
        weixinTxt.setOnClickListener(this);
        aliPayTxt.setOnClickListener(this);
    }

    /**
     * The trailing dismiss runs after every tap, so a payment popup closes as soon as its request
     * is sent, before any reply arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixinTxt:
                wxPay();
                break;
            case R.id.aliPayTxt:
                aliPay();
                break;
            case R.id.iv_shader :
                dismissPopupWindow();
                break;
        }
        dismissPopupWindow();
    }

    /**
     * Also publishes the amount through the shared CommonConstants.REAL_MONEY.
     */
    public void setMoney(String money) {
        this.money = money;
        CommonConstants.REAL_MONEY = money;
    }

    private String trade_sn;

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setChargeStr(String str) {
        this.chargeGive = str;
    }

    /**
     * Sends the recharge request with paytype 1 and, for types 1, 2 and 3 when their id is set,
     * writes CommonConstants.VIP_RECHANGE: 1 for type 2 and 0 otherwise. For other types it leaves
     * that value unchanged.
     */
    private void wxPay() {
        RequestParams requestParams = new RequestParams(RetrofitUtil.getBaseUrl() + "v2/account/rechargeWithDiscounts");
        requestParams.addHeader("appkey", App.userInfo.getAppkey());
        requestParams.addHeader("accessToken", App.userInfo.getAccesstoken());
        requestParams.addHeader("drivers", "android");
        requestParams.addBodyParameter("userid", App.userInfo.getUserid());
        requestParams.addBodyParameter("paytype", "1");
        if (recharge_type == 3 && trade_sn != null) {
            requestParams.addBodyParameter("trade_sn", trade_sn);
            CommonConstants.VIP_RECHANGE = 0;
        }
        if (recharge_type == 1 && deductionid != null) {
            requestParams.addBodyParameter("product_id", deductionid);
            CommonConstants.VIP_RECHANGE = 0;
        }
        if (recharge_type == 2 && works_id != null) {
            requestParams.addBodyParameter("works_id", works_id);
            // Type 2 also sends deductionid as product_id.
            requestParams.addBodyParameter("product_id", deductionid);
            CommonConstants.VIP_RECHANGE = 1;
        }
        XutilsHttp.getInstance().getData(requestParams, new XPostCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ReChargeBean rechargeBean = gson.fromJson(result, ReChargeBean.class);
                // Error 0 means the server created a prepay order; any other value shows the
                // server's msg as a toast.
                if (rechargeBean.getError() == 0) {
                    //获取IWXAPI实例
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
                    //发起请求
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = rechargeBean.getData().getPartnerid();
                    request.prepayId = rechargeBean.getData().getPrepayid();
                    request.packageValue = rechargeBean.getData().getPackageX();
                    request.nonceStr = rechargeBean.getData().getNoncestr();
                    // The numeric timestamp is turned into a string by concatenation, because
                    // PayReq holds it as text.
                    request.timeStamp = rechargeBean.getData().getTimestamp() + "";
                    request.sign = rechargeBean.getData().getSign();
                    // The order number is kept in CommonConstants because the WeChat result does
                    // not come back through this class.
                    CommonConstants.out_no_trade = rechargeBean.getData().getOut_trade_no();
                    // Hands the signed order to the WeChat app; this class posts no EventBus
                    // result for this path.
                    api.sendReq(request);
                } else {
                    ToastUtil.show(rechargeBean.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("MDL", "onFail-------------------result:" + result);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Same request as wxPay with paytype 2, but it leaves CommonConstants.VIP_RECHANGE unchanged.
     */
    private void aliPay() {
        RequestParams requestParams = new RequestParams(RetrofitUtil.getBaseUrl() + "v2/account/rechargeWithDiscounts");
        requestParams.addHeader("appkey", App.userInfo.getAppkey());
        requestParams.addHeader("accessToken", App.userInfo.getAccesstoken());
        requestParams.addHeader("drivers", "android");
        requestParams.addBodyParameter("userid", App.userInfo.getUserid());
        requestParams.addBodyParameter("paytype", "2");
        if (recharge_type == 3 && trade_sn != null) {
            requestParams.addBodyParameter("trade_sn", trade_sn);
        }
        if (recharge_type == 1 && deductionid != null) {
            requestParams.addBodyParameter("product_id", deductionid);
        }
        if (recharge_type == 2 && works_id != null) {
            requestParams.addBodyParameter("works_id", works_id);
            requestParams.addBodyParameter("product_id", deductionid);
        }
        XutilsHttp.getInstance().getData(requestParams, new XPostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int error = jsonObject.getInt("error");
                        if (error == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String alipayStr = data.getString("alipayStr");
                            String trade_no = data.getString("out_trade_no");
                            // PayTask.payV2 blocks until the user leaves the payment screen, so it
                            // runs on a new thread; its result map and the order number then
                            // travel to the handler in one message.
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    PayTask aliPay = new PayTask(activity);
                                    Map<String, String> payResult = aliPay.payV2(alipayStr, true);
                                    Message message = new Message();
                                    message.what = SDK_PAY_FLAG;
                                    message.obj = payResult;
                                    Bundle bundle  = new Bundle();
                                    // The handler's status query needs this order number, so it
                                    // rides in the message bundle.
                                    bundle.putString("out_trade_no",trade_no);
                                    Log.i("MDL","trade_no:"+trade_no);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            };
                            thread.start();
                        } else {
                            String msg  = jsonObject.getString("msg");
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a missing error, data, alipayStr or out_trade_no
                        // field, ends here with only a log entry.
                        e.printStackTrace();
                        Log.i("MDL","msg:"+e.getMessage());
                    }
                } else {
                    ToastUtil.show("aliPay数据为空");
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("MDL", "支付失败:" + result);
            }

            @Override
            public void onFinished() {
                Log.i("MDL", "支付结束:");
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that built this instance. Each
     * message starts a status query with the account headers and user id, adding the order number
     * from the bundle. The payment map in msg.obj is not read; the server's answer alone decides
     * success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestParams requestParams = new RequestParams(RetrofitUtil.getBaseUrl() + "v2/account/query");
            requestParams.addHeader("appkey", App.userInfo.getAppkey());
            requestParams.addHeader("accesstoken", App.userInfo.getAccesstoken());
            requestParams.addHeader("drivers", "andriod");
            requestParams.addBodyParameter("userid", App.userInfo.getUserid());
            switch (msg.what) {
                // This branch posts plain strings, while SDK_PAY_FLAG posts MessageEvent objects,
                // so subscribers must listen for both types.
                case HUAWEI_PAY_QUERY:
                    Bundle bundle = msg.getData();
                    requestParams.addBodyParameter("out_trade_no", bundle.getString("out_trade_no"));
                    XutilsHttp.getInstance().getData(requestParams, new XPostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int error = jsonObject.getInt("error");
                                if (error == 0) {
                                    EventBus.getDefault().post("success");
                                    ToastUtil.show("充值成功");
                                } else {
                                    EventBus.getDefault().post("failure");
                                    ToastUtil.show("充值失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String result) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
                case SDK_PAY_FLAG:
                    Bundle bundle1 = msg.getData();
                    requestParams.addBodyParameter("out_trade_no", bundle1.getString("out_trade_no"));
                    XutilsHttp.getInstance().getData(requestParams, new XPostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int error = jsonObject.getInt("error");
                                if (error == 0) {
                                    EventBus.getDefault().post(new MessageEvent("recharge_success", null));
                                    // Types 1 and 3 get the recharge wording; other types get the
                                    // purchase wording.
                                    if (recharge_type == 1 || recharge_type == 3) {
                                        ToastUtil.show("充值成功");
                                    } else {
                                        ToastUtil.show("购买成功");
                                    }
                                    GameReportHelper.onEventRegister("alipay", true);
                                    // The int cast drops the fraction, so a parsed amount of 19.9
                                    // is reported as 19.
                                    GameReportHelper.onEventPurchase("", "", "", 1, "alipay", "\uffe5", true, (int) StringUtils.stringToFloat(money));
                                    JSONObject params = new JSONObject();
                                    // A JSONException from these puts lands in the catch below,
                                    // after the success event and toast have already been shown.
                                    params.put("value", money);
                                    params.put("name", "purchase");
                                    GDTAction.logAction("PURCHASE", params);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent("recharge_failure", null));
                                    if (recharge_type == 1 || recharge_type == 3) {
                                        ToastUtil.show("充值失败");
                                    } else {
                                        ToastUtil.show("购买失败");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String result) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
            }
        }
    };

    /**
     * Called for popups that registered this listener, whichever way they close, and resets the
     * activity window to full opacity.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
