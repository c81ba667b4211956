/*
 * Shows a blog entry in a WebView. onCreate inflates and binds the layout, registers a
 * connectivity receiver with this activity as listener, then parses the "blogItem" JSON extra and
 * loads its URL. The back key walks the WebView history before leaving the screen. Connectivity
 * callbacks write the shared Constants.IS_CONNECTING flag and show or hide an indefinite "No
 * connection" snackbar.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.NetworkStateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

public class BlogViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    private Context context;

    private HomeDataResponse.Blog blogItem;
    @BindView(R.id.webview)
    WebView webView;
    private Snackbar snackBar;
    private NetworkStateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_view);
        context=this;
        // Binding must follow setContentView, because webView is looked up in the inflated layout
        // and the loadUrl in findViewById needs it set.
        ButterKnife.bind(this);

        receiver = new NetworkStateReceiver();
        receiver.addListener(this);
        // onDestroy unregisters this same instance, so the two calls stay paired.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }
    private void findViewById() {
        // The caller must pass a Blog serialized as JSON under "blogItem"; Gson returns null when
        // the extra is missing.
        blogItem = new Gson().fromJson(getIntent().getStringExtra("blogItem"), HomeDataResponse.Blog.class);
        // A WebViewClient whose override defers to the default keeps link navigation inside this
        // WebView rather than handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view,url);
            }
        });

        webView.loadUrl(blogItem.getUrl());
    }

    @Override
    protected void onDestroy() {
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page; only with no history does
        // normal back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar
                .make(findViewById(android.R.id.content), "No connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    }
                });
        snackBar.show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the Settings screen opened from the snackbar; on return the snackbar
        // is hidden or shown again according to the flag last written.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
