/*
 * Drives QQ sign-in through the Tencent SDK. The constructor creates the SDK instance, and login
 * either starts authorization or, if a session is already valid, logs out. After a successful
 * authorization, the openid, access token and expiry are saved through QQTokenKeeper, a UserInfo
 * is built from the SDK's token, and a user-info request is sent. BaseUIListener is the shared
 * callback: it hands results to doComplete and shows a Toast on error or cancel.
 */
package com.soldenix.gaudetenet.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tencent QQ 登陆
 *
 */

public class TencentQQHelper {


    // QQ Login appId
    public static final String APP_ID = "YOUR_QQ_APP_ID";

    // QQ Login authorization method
    public static final String SCOPE = "get_simple_userinfo";

    // QQ SDK Tencent
    public Tencent tencent;

    // QQ SDK UserInfo
    public UserInfo userInfo;

    // application context
    public Context context;


    public TencentQQHelper(Context context) {
        this.context = context;

        // The SDK gets the application context, while the helper keeps the original context for
        // the Activity cast in login and for Toasts.
        tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());

    }

    // QQ auth
    public void login() {

        if(!tencent.isSessionValid()) {
            // The context must be an Activity, or this cast throws ClassCastException.
            tencent.login((Activity) context, SCOPE, new BaseUIListener() {
                @Override
                protected void doComplete(JSONObject jsonObject) {

                    TencentQQToken token = new TencentQQToken();
                    try {
                        token.setOpenid(jsonObject.getString("openid"));
                        token.setAccess_token(jsonObject.getString("access_token"));
                        token.setExpires_in(jsonObject.getString("expires_in"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    QQTokenKeeper.writeAccessToken(context, token);

                    // userInfo is only assigned here, so getUserInfo needs a completed login first
                    // or it dereferences null.
                    userInfo = new UserInfo(context, tencent.getQQToken());

                    getUserInfo();

                }
            });

        }else {
            // Calling login while a session is valid signs the user out, so repeated calls switch
            // between signing in and signing out.
            tencent.logout(context);
        }

    }

    // get User Info
    public void getUserInfo() {
        userInfo.getUserInfo(new BaseUIListener() {
            @Override
            protected void doComplete(JSONObject jsonObject) {

            }
        });
    }

    // IUiListener
    public class BaseUIListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

            // Assumes the SDK delivers a JSONObject; subclasses override doComplete rather than
            // onComplete.
            doComplete((JSONObject) o);

        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError uiError) {

            Toast.makeText(context, uiError.errorMessage, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel() {

            // Shows a fixed message meaning the operation was cancelled.
            Toast.makeText(context, "取消操作", Toast.LENGTH_SHORT).show();

        }
    }
}
