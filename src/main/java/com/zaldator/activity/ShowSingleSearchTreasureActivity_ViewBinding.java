/*
 * Connects the views in a ShowSingleSearchTreasureActivity layout to its five annotated fields and
 * clears them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Each lookup requires a view of the exact id and type.
 * unbind nulls the fields and may run only once.
 */
package com.zaldator.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowSingleSearchTreasureActivity_ViewBinding implements Unbinder {
  private ShowSingleSearchTreasureActivity target;

  public ShowSingleSearchTreasureActivity_ViewBinding(ShowSingleSearchTreasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowSingleSearchTreasureActivity_ViewBinding(ShowSingleSearchTreasureActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.ivMediaImage = Utils.findRequiredViewAsType(source, R.id.iv_media_image, "field 'ivMediaImage'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ShowSingleSearchTreasureActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvToolbarTitle = null;
    target.webView = null;
    target.ivMediaImage = null;
  }
}
