package com.zenmerel.wkxannotationlib.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenmerel.wkxannotationlib.utils.netutils.NetUtil;

/**
 * Base Application: watches connectivity and reports it through onConnect / onDisConnect.
 */
public class LynApplication extends Application {

    /**
     * Starts the connectivity watch. The flag is accepted for callers; this version has no use for it.
     */
    public void initApplication(boolean flag) {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetUtil.isNetworkConnected(context)) onConnect(NetUtil.getAPNType(context));
                else onDisConnect();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A network became available. */
    protected void onConnect(NetUtil.netType type) {
    }

    /** The network was lost. */
    protected void onDisConnect() {
    }
}
