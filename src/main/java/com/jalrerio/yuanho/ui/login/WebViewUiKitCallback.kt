/*
 * Callback for an IUIKitCallBack operation: it passes error codes to FrApplication.onImErrorCode,
 * except two codes it skips, and logs success.
 */
package com.jalrerio.yuanho.ui.login

import com.jalrerio.yuanho.base.FrApplication
import com.jalrerio.yuanho.tx.IUIKitCallBack
import com.jalrerio.yuanho.util.YhLog

class WebViewUiKitCallback : IUIKitCallBack {
    override fun onError(module: String?, code: Int, desc: String?) {
        if (code != 20007 && code != 20009) {
            FrApplication.instance.onImErrorCode(code)
        }
    }

    override fun onSuccess(data: Any?) {
        YhLog.logInfo("pro_log hd 发送消息成功")
    }
}
