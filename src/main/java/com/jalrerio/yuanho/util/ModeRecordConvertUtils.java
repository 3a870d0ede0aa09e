/*
 * Copies a mode record into a training item. The id, clamped duration, timestamps and mode name
 * are always copied, and a display duration text is added only when an activity is passed; a null
 * record gives null.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.ui.home.ZbqRecordActivity;

/**
 * 数据转换工具类
 * 将 ModeRecordBean 转换为 TrainingBean
 */
public final class ModeRecordConvertUtils {

    /**
     * 将 ModeRecordBean 转换为 TrainingBean
     * 
     * @param modeRecord 模式记录
     * @param activity 用于格式化显示文本的 Activity（可为null）
     * @return 转换后的 TrainingBean
     */
    public static TrainingBean toTrainingBean(ModeRecordBean modeRecord, ZbqRecordActivity activity) {
        if (modeRecord == null) {
            return null;
        }

        TrainingBean trainingBean = new TrainingBean();
        // A null id becomes 0, and a negative duration is stored as 0.
        trainingBean.setId(modeRecord.getId() != null ? modeRecord.getId() : 0);
        trainingBean.setDuration(Math.max(0, modeRecord.getDuration()));
        trainingBean.setCreatedAt(modeRecord.getCreated_at());
        // The record's creation time serves as both created and start time, and its update time as
        // end time.
        trainingBean.setStartAt(modeRecord.getCreated_at());
        trainingBean.setEndAt(modeRecord.getUpdated_at());
        trainingBean.setFeatureName(modeRecord.getMode());

        // 如果 activity 不为 null，则格式化持续时间文本
        if (activity != null) {
            String formattedDuration = TrainingFormatUtils.formatDuration(activity, modeRecord.getDuration());
            Integer length = modeRecord.getLength();
            if (length != null && length > 0) {
                // A positive length is appended, e.g. length 12 adds " · 12cm" after the formatted
                // duration; null or 0 adds nothing.
                formattedDuration = formattedDuration + " · " + length + "cm";
            }
            trainingBean.setDurationText(formattedDuration);
        }

        return trainingBean;
    }
}
