package com.support.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void commonToast(Context ctx,String toast) {
        if (!TextUtils.isEmpty(toast)) {
            // 1 and 0 are the values of Toast.LENGTH_LONG and LENGTH_SHORT. Messages longer than
            // 15 characters stay on screen longer.
            Toast.makeText(ctx, toast, toast.length()>15?1:0).show();
        }
    }
}
