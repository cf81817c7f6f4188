package com.ss.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers to (share and sign-in results): its intent goes to the WeChat handle,
 * which calls onReq or onResp; both end the screen. A successful WeChat sign-in answer
 * (SendAuth.Resp) signs in as WeChat with its code.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.wxApi = WXAPIFactory.createWXAPI(this, AccountManager2.getInstance().getWeixinAppId(), true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        boolean handled = false;
        try {
            handled = this.wxApi != null && this.wxApi.handleIntent(intent, this);
        } catch (Throwable ignored) {
            // An intent WeChat did not send is not handled.
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SpipeData.getInstance().loginWithToken(this, "weixin", ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
