/*
 * Shows short and long toasts with a custom inflated layout, given either a string resource id as
 * an Integer or a String. Each call reloads the static context from MainActivity and does nothing
 * when it is null. Both methods place the toast at the bottom, raised by the application's bottom
 * margin plus the shared static height. The short method sets height from the display before
 * placing its toast, while the long method only updates it later from a pre-draw listener.
 */
package com.zh.zhapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;

public class ToastUtils {
    /**
     * Read again from MainActivity at each toast, so a toast before MainActivity exists (e.g. on
     * the splash) is dropped alone and later ones show.
     */
    public static Context context= MainActivity.getGlobContext();
    /**
     * Shared by both methods, so the last value written by either carries into the next toast's
     * offset.
     */
    static int height=0;

    public static void simpleToast(Object o){
        context = MainActivity.getGlobContext();
        if(context!=null) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            TextView show_toast_text = (TextView) view.findViewById(R.id.show_toast_text);
            // Integer division by 18, e.g. a 1920 px display gives 106.
            height = DensityUtil.getDisPlayHeight(context) / 18;
            Toast toast = null;
            // An Integer is taken as a string resource id, which both makeText and setText(int)
            // resolve to text.
            if (o instanceof Integer) {
                toast = Toast.makeText(context, (int) o, Toast.LENGTH_SHORT);
                show_toast_text.setText((int) o);
            } else if (o instanceof String) {
                toast = Toast.makeText(context, (String) o, Toast.LENGTH_SHORT);
                show_toast_text.setText((String) o);
            }
            toast.setDuration(200);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM, 0, BaseApplication.getInstance().getMagrainToButtom() + height);
            toast.show();
        }
    }

    public static void simpleLongToast(Object o){
        context = MainActivity.getGlobContext();
        if(context!=null) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        final   TextView show_toast_text = (TextView) view.findViewById(R.id.show_toast_text);
        Toast toast = null;
        if (o instanceof Integer) {
            toast = Toast.makeText(context, (int) o, Toast.LENGTH_LONG);
            show_toast_text.setText((int) o);
        } else if (o instanceof String) {
            toast = Toast.makeText(context, (String) o, Toast.LENGTH_LONG);
            show_toast_text.setText((String) o);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
            ViewTreeObserver vo = show_toast_text.getViewTreeObserver();
            // The listener fires only once the shown view is laid out and drawn, after setGravity
            // below has already read height, so the measured text height raises only later toasts;
            // returning true lets the draw go ahead.
            vo.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //  控件坐标变换和大小变化都会回调
                    height = show_toast_text.getHeight();
                    return true;
                }
            });

        toast.setGravity(Gravity.BOTTOM, 0, BaseApplication.getInstance().getMagrainToButtom() + height);
        toast.show();
        }
    }
}
