/*
 * Shows a vertically centered toast built from the commen_toast layout, with short-duration
 * shortcuts that take either a string or a string resource id.
 */
package com.qualalia.jingqubao.view.commen;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.jingqubao.R;

public class CommenToast {
    public static void show(Activity activity, String message, int duration) {
        // With a null activity nothing is shown; the resource-id overload of showShot calls
        // getString on the activity before this check is reached.
        if (activity != null) {
            View layout = activity.getLayoutInflater().inflate(R.layout.commen_toast, null);
            TextView toastText = (TextView) layout.findViewById(R.id.toasttext);
            toastText.setText(message);
            Toast toast = new Toast(activity);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void showShot(Activity activity, String message) {
        show(activity, message, Toast.LENGTH_SHORT);
    }

    public static void showShot(Activity activity, int id) {
        String message = activity.getString(id);
        show(activity, message, Toast.LENGTH_SHORT);
    }
}
