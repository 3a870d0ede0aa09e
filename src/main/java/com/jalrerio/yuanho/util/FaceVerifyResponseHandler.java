/*
 * Handles every call made on the SDK callback proxy, but acts only on a method named response with
 * a non-null first argument. It reads code and reason from that result, trying a public field
 * first and a getter second, with defaults of -1 and an empty string. It then posts the pair to
 * the callback on the activity's UI thread.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.mine.DialogValueCallbackHandler;
import com.jalrerio.yuanho.ui.mine.RealNameInfoActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 人脸识别回调代理：解析 response 结果的 code/reason，并在主线程回调。
 */
class FaceVerifyResponseHandler implements InvocationHandler
{
    public final DialogValueCallbackHandler callback;
    public final RealNameInfoActivity activity;
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
    {
        if (!"response".equals(method.getName()) || args == null || args.length <= 0)
        {
            // The returned Boolean becomes the return value of the proxied call.
            return Boolean.FALSE;
        }
        Object result = args[0];
        if (result == null)
        {
            return Boolean.FALSE;
        }
        int code = -1;
        String reason = "";
        try
        {
            // getInt reads primitive int fields; any failure, including a missing field, falls
            // back to getCode().
            code = (int) result.getClass().getField("code").getInt(result);
        }
        catch (Exception e)
        {
            try
            {
                Method getCode = result.getClass().getMethod("get" + AliyunFaceVerifyHelper.capitalizeFirst("code"));
                Object codeValue = getCode.invoke(result);
                // A getter result that is not an Integer leaves code at -1.
                if (codeValue instanceof Integer)
                    code = (Integer) codeValue;
            }
            catch (Exception ignored)
            {
            }
        }
        try
        {
            Object reasonValue = result.getClass().getField("reason").get(result);
            if (reasonValue != null)
                reason = String.valueOf(reasonValue);
        }
        catch (Exception e)
        {
            try
            {
                Method getReason = result.getClass().getMethod("get" + AliyunFaceVerifyHelper.capitalizeFirst("reason"));
                Object reasonValue = getReason.invoke(result);
                if (reasonValue != null)
                    reason = String.valueOf(reasonValue);
            }
            catch (Exception ignored)
            {
            }
        }
        // These are copied into finals so the lambda can capture them.
        final int finalCode = code;
        final String finalReason = reason;
        // runOnUiThread runs at once when already on the UI thread, and otherwise posts to it.
        activity.runOnUiThread(() -> callback.onVerifyResult(finalCode, finalReason));
        return Boolean.TRUE;
    }
    public FaceVerifyResponseHandler(DialogValueCallbackHandler callback, RealNameInfoActivity activity)
    {
        this.callback = callback;
        this.activity = activity;
    }
}
