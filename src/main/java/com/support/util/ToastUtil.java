package com.support.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void commonToast(Context ctx,String toast) {
        if (!TextUtils.isEmpty(toast)) {
            // Messages longer than 15 characters stay on screen longer.
            Toast.makeText(ctx, toast, toast.length()>15?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
        }
    }
}
