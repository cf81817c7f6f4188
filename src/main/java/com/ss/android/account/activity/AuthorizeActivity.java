package com.ss.android.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.article.weather.R;

/**
 * Stand-in for third-party sign-in (WeChat, QQ, Weibo, ...): no platform SDK is reached. The user
 * enters the account to use on the platform named by the "platform" extra, and SpipeData signs in
 * with it as that platform's token. OK answers RESULT_OK, cancel or back RESULT_CANCELED.
 */
public class AuthorizeActivity extends Activity implements View.OnClickListener {
    private String platform;
    private EditText accountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_authorize_activity);
        this.platform = getIntent().getStringExtra("platform");
        // the platform's own name (WeChat, QQ) where the app knows it
        PlatformItem item = PlatformItem.findByName(this.platform);
        String name = item != null ? getString(item.nameResId) : this.platform;
        ((TextView) findViewById(R.id.authorize_title)).setText(getString(R.string.account_authorize_title, name));
        this.accountInput = findViewById(R.id.authorize_account);
        findViewById(R.id.authorize_ok).setOnClickListener(this);
        findViewById(R.id.authorize_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.authorize_ok) {
            String account = this.accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(this.platform) || TextUtils.isEmpty(account)) {
                this.accountInput.setError(getString(R.string.account_authorize_empty));
                return;
            }
            SpipeData.getInstance().loginWithToken(this, this.platform, account);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
