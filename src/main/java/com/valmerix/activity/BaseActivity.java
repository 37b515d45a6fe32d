/*
 * Base activity that applies the locale from LocaleHelper.applyLocale to each activity's context.
 * It also hides the soft keyboard when a touch ends outside the focused EditText and dismisses any
 * ProgressDialogHelper dialog when the activity is destroyed.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.LocaleHelper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (getCurrentFocus() instanceof EditText) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen touch point into the coordinate space of the view's
                // parent, so it can be compared with getLeft, getRight, getTop and getBottom. For
                // example, a view at screen x 100 with left 20, touched at raw x 90, gives x = 10,
                // which is less than 20 and so outside.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                // The keyboard is hidden only when the finger lifts, not on down or move events.
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
            // If any step throws, the stack trace is printed and the event is reported as consumed
            // by returning true.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of a subclass, after super.onDestroy.
        ProgressDialogHelper.dismissDialog();
    }

}
