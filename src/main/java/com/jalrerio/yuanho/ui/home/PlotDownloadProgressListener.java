/*
 * Logs download progress. f receives a fraction from 0 to 1 and truncates it to a whole percent,
 * so 0.456 logs 45%.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.util.YhLog;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

/**
 * OkHttp 响应读取进度监听器。
 *
 * <p>这里把 0-1 的进度比例转成日志百分比。</p>
 */
class PlotDownloadProgressListener extends ProgressUIListener {
    @Override
    public final void f(float v) {
        YhLog.logInfo("剧情下载进度：" + (int) (v * 100) + "%");
    }

    public PlotDownloadProgressListener() {}
}
