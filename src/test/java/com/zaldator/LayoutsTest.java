package com.zaldator;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;

/** Every layout of the app inflates, with the app's theme, into a screen's view tree. */
public class LayoutsTest extends AppTestBase {
    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: walk the app's own
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) continue;
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + field.getName() + " does not inflate", e);
            }
        }
    }
}
