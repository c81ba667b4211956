// Stands in for the PhotoView library (com.github.chrisbanes.photoview), which no registry here serves.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for layouts, bindings and adapters that use PhotoView. It shows its image like an
 * AppCompatImageView; zooming is not part of this replacement.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
