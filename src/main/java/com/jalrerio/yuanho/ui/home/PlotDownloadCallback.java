/*
 * OkHttp callback for one plot zip download. On a successful response it streams the body into
 * filePath, checks that every zip entry stays inside plotDirectory, unzips there, and deletes the
 * zip. It then asks PlotListActivity.isPlotDownloaded whether the unpacked folder is complete. Any
 * failure deletes the zip and that plot's folder so the next tap starts over. Because OkHttp runs
 * these callbacks off the main thread, results reach the page only through runOnUiThread: a
 * ChartUpdateRunnable on success and a PlotLoadErrorRunnable on failure.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.util.YhLog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSink;
import okio.Sink;

/**
 * 剧情 zip 下载回调。
 *
 * <p>负责写入 zip 文件、解压到剧情目录并通知页面结果。</p>
 */
class PlotDownloadCallback implements Callback {
	
	public final PlotListActivity activity;
	public final String filePath;
	public final int plotId;
	
	public PlotDownloadCallback(PlotListActivity plotListActivity, String filePath, int plotId) {
        this.activity = plotListActivity;
        this.filePath = filePath;
        this.plotId = plotId;
    }

	@Override
	public final void onFailure(Call call, IOException e) {
		YhLog.logError("剧情下载失败：" + e.getMessage());
		FileUtils.delete(filePath);
		// Failure before any response, such as no connection; the cleanup matches the catch block
		// in onResponse, but the error runnable gets 1 instead of 0.
		activity.runOnUiThread(new PlotLoadErrorRunnable(this, 1));
	}
	
	@Override
	public final void onResponse(Call call, Response response) {
        File dataFile = new File(filePath);
        try {
            // A non-2xx status or missing body is turned into an exception, so it goes through the
            // same cleanup as a broken download.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("http code=" + response.code());
            }
            ProgressListener listener = new PlotDownloadProgressListener();
            listener.b = 0L;
            listener.c = 0L;
            ResponseBody body = ProgressHelper.a(response.body(), listener);
            if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(activity.plotDirectory))) {
                throw new IOException("create plot dir failed");
            }
            // The old file is removed and recreated, so the download always starts from an empty
            // file at filePath.
            FileUtils.delete(dataFile);
            dataFile.createNewFile();
            BufferedSource source = body.source();
            Sink fileSink = Okio.sink(dataFile);
            RealBufferedSink buffer = new RealBufferedSink(fileSink);
            try {
                source.readAll(buffer);
                buffer.flush();
            } finally {
                try {
                    buffer.close();
                } catch (Exception ignored) {
                }
                try {
                    source.close();
                } catch (Exception ignored) {
                }
            }
            // zip 解压完成后立即删除压缩包，只保留解压后的 plot 目录。
            checkZipEntries(filePath, activity.plotDirectory);
            // The zip unpacks into plotDirectory itself, so its entries must carry a top-level
            // plot<id> folder for isPlotDownloaded and getPlotDir to find the result.
            List files = ZipUtils.unzipFile(filePath, activity.plotDirectory);
            FileUtils.delete(filePath);
            if (files == null || files.isEmpty() || !activity.isPlotDownloaded(plotId)) {
                // 解压不完整时删除半成品目录，下次点击才能重新下载。
                FileUtils.delete(activity.getPlotDir(plotId));
                throw new IOException("unzip incomplete");
            }
            activity.runOnUiThread(new ChartUpdateRunnable(plotId, 0, this));
        } catch (Exception e) {
            YhLog.logError("剧情下载/解压失败：" + e.getMessage());
            // 下载或解压失败时清理 zip 与 plot 目录，防止下次误判为已下载。
            FileUtils.delete(filePath);
            FileUtils.delete(activity.getPlotDir(plotId));
            activity.runOnUiThread(new PlotLoadErrorRunnable(this, 0));
        } finally {
            // Runs on every path, including the early throw for a bad status.
            response.close();
        }
	}

	/** 确认 zip 中每个条目解压后都位于目标目录之内。 */
	private static void checkZipEntries(String zipPath, String destDir) throws IOException {
		// Canonical paths resolve "..", ".", and links, so the comparison is made on where each
		// entry would really land.
		String base = new File(destDir).getCanonicalPath();
		// The trailing separator stops a sibling such as ".../plotX" from matching the base
		// ".../plot".
		String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
		try (ZipFile zipFile = new ZipFile(zipPath)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				String path = new File(destDir, name).getCanonicalPath();
				// Example with base ".../files/plot": the entry "plot7/plot.json" resolves to
				// ".../files/plot/plot7/plot.json" and passes, while "../x" resolves to
				// ".../files/x" and throws before anything is unzipped.
				if (!path.equals(base) && !path.startsWith(basePrefix)) {
					throw new IOException("invalid zip entry: " + name);
				}
			}
		}
	}
}
