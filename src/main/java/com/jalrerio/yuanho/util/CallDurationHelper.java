package com.jalrerio.yuanho.util;

import android.text.TextUtils;

/**
 * 呼叫时长计算统一入口。
 *
 * 口径：
 *  - 未记录开始时间视为 0；
 *  - 正常累计从开始时间起算；
 *  - 因时长上限结束（duration_ended/duration_timeout）时返回上限；
 */
public final class CallDurationHelper {

    /**
     * Epoch millis; 0 or less means not started.
     */
    public long startTimeMillis;

    /** 统一的通话时长计算入口：返回截断到分钟上限内的秒数。
     * @param limitSec 分钟上限秒数（&lt;=0 表示不限）
     * @param reason 结束原因，duration_ended/duration_timeout 表示到达时长上限*/
    public int getElapsedSeconds(int limitSec, String reason) {
        if (startTimeMillis <= 0L) {
            // 未记录开始时间，本次通话按 0 计算；
            return 0;
        }
        // Only with a positive limit; with limitSec <= 0 the elapsed time is returned instead.
        if (!TextUtils.isEmpty(reason)
                && ("duration_ended".equals(reason)
                || "duration_timeout".equals(reason))
                && limitSec > 0) {
            // 时间超时，返回分钟上限；
            return limitSec;
        }
        // 如果 start time <= 0，返回 0
        int sec = startTimeMillis <= 0L
                ? 0
                : Math.max((int) Math.ceil((System.currentTimeMillis() - startTimeMillis) / 1000.0d), 0);
        if (limitSec > 0) {
            // 返回在分钟上限内的秒数
            return Math.min(sec, limitSec);
        }
        return sec;
    }
}
