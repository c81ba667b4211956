/*
 * Sets BlogViewActivity's webView field to the required R.id.webview view found under a source
 * view, which defaults to the window's decor view. unbind nulls the field again.
 */
package com.zaldator.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class BlogViewActivity_ViewBinding implements Unbinder {
  private BlogViewActivity target;

  public BlogViewActivity_ViewBinding(BlogViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlogViewActivity_ViewBinding(BlogViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BlogViewActivity target = this.target;
    // target is nulled on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
