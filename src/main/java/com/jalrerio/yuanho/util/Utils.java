/*
 * Static helpers for the app UI, grouped around a few jobs. They tell whether an id belongs to the
 * logged-in user by checking the user bean and id stored through PreferencesUtils. They decide and
 * apply level and VIP tier display, and parse and format dates, times and durations. They also
 * mask and check strings, and gate recharge features on locale and stored config. For level and
 * VIP display, isLevelVisible and shouldShowVipTier make the decisions, getLevelIconRes and the
 * icon maps pick resources, and applyLevelStyle uses both to update views. The only mutable shared
 * state is the last-call time and tag read and written by isRecentDuplicate.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserLevelBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;
import com.jalrerio.yuanho.ui.share.PostActionRunnable;
import com.hjq.shape.builder.TextColorBuilder;
import com.hjq.shape.view.ShapeTextView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    // 手机号校验正则表达式：11位数字，以1开头
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    // 中文字符及全角标点符号检测：
    private static final Pattern CHINESE_CHARACTER_PATTERN = Pattern.compile("[\u4E00-\u9FA5\u3000-\u303F\uFF00-\uFFEF]");

    /**
     * Shared by every caller of isRecentDuplicate, whatever the tag. Only the single most recent
     * accepted call is remembered, so alternating tags A, B, A never count as duplicates.
     */
    public static long lastCallTime = 0;
    public static String lastCallTag = "";

    /**
     * 当目标 userId 是本人时返回 true。兼容 preferences 的用户 id 或 字符串形式。
     * 传入 <=0 的 id 视为无效。
     */
    public static boolean isLoginUser(int userId) {
        // Ids of zero or below are rejected before either stored source is read.
        if (userId <= 0) return false;
        // The stored user bean is checked first; the stored id string is the second source, used
        // when the bean is missing or its id differs.
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        if (user != null && user.getId() == userId) return true;
        String loginUserId = PreferencesUtils.getUserId();
        return !TextUtils.isEmpty(loginUserId) && loginUserId.equals(String.valueOf(userId));
    }

    /**
     * 同上，但传入字符串 id（如 view tag 或来自其他接口的字段），解析为 int 后委托到 isLoginUser(int)，
     * 再与本地保存的用户 id 做字符串比较。
     */
    public static boolean isLoginUserId(String idStr) {
        if (TextUtils.isEmpty(idStr)) return false;
        String trimmed = idStr.trim();
        try {
            // Surrounding whitespace is already trimmed, so " 42 " parses to 42 and goes through
            // the numeric check.
            int id = Integer.parseInt(trimmed);
            if (isLoginUser(id)) return true;
        } catch (NumberFormatException ignored) {
            // not an integer string — fallthrough to string checks
        }

        // Reached when the text is not an int, or is an int that did not match. The trimmed text
        // is then compared as a string, so "0042" does not equal a stored "42" here, although it
        // already matched above through parseInt.
        String loginUserId = PreferencesUtils.getUserId();
        if (!TextUtils.isEmpty(loginUserId) && loginUserId.equals(trimmed)) return true;
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        return user != null && trimmed.equals(String.valueOf(user.getId()));
    }

    /**
     *  防抖, 比较 interval 与上次调用的 tag 和耗时
     * @param interval 耗时
     * @param tag 标签
     */
    public static synchronized boolean isRecentDuplicate(int interval,String tag) {
        // With interval 500 and the same tag, calls at 1000 ms and 1300 ms give false then true. A
        // call that counts as a duplicate does not move lastCallTime, so the window is measured
        // from the last accepted call.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastCallTime < interval) && lastCallTag.equals(tag)) {
            return true;
        }

        lastCallTag = tag;
        lastCallTime = currentTime;
        return false;
    }

    public static boolean isPhoneNumber(String userId) {
        // The blank check trims, but the match below does not, so " 13812345678" passes this check
        // and then fails the regex.
        if (userId == null || userId.trim().isEmpty()) {
            return false;
        }
        // Needs exactly 11 digits, a leading 1 and a second digit from 3 to 9: "13812345678"
        // matches, "12812345678" does not.
        return userId.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isAllDigits(String text) {
        // An empty string never enters the loop and returns true. Character.isDigit also accepts
        // non-ASCII Unicode digits such as full-width ones.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSpecialDevice() {
        DeviceBean deviceBean = PreferencesUtils.getObject(DeviceBean.class);
        // Because of the brackets, the top-command flag only counts when the product code is
        // non-null; a null code returns false even if the flag is 1.
        return deviceBean != null
                && deviceBean.getProductCode() != null
                && (deviceBean.getProductCode().equals("1387") || deviceBean.getProductCode().equals("5056")
                || deviceBean.getIsTopCommand() == 1);
    }

    // 用户ID脱敏处理
    public static String maskString(String input) {
        if (TextUtils.isEmpty(input)) return "";
        input = input.trim();
        int len = input.length();
        // 仅包含空白字符时，trim 后为空
        if (len == 0) return "";
        
        // Seven or more characters keep three at each end: "13812345678" (11 chars) becomes
        // "138*****678", with 11 - 6 = 5 stars.
        if (len >= 7) {
            // 保留前3个和后3个字符，中间全部替换为*
            int maskLen = len - 6;
            StringBuilder sb = new StringBuilder();
            sb.append(input, 0, 3);
            for (int i = 0; i < maskLen; i++) {
                sb.append('*');
            }
            sb.append(input.substring(len - 3));
            return sb.toString();
        }

        // For four to six characters the first two and the last one are kept: "abcd" becomes
        // "ab*d" and "abcdef" becomes "ab***f".
        if (len >= 4) {
            StringBuilder sb = new StringBuilder();
            sb.append(input, 0, 2);
            for (int i = 2; i < len - 1; i++) {
                sb.append('*');
            }
            sb.append(input.charAt(len - 1));
            return sb.toString();
        }
        // --- 处理长度为1的字符串 ---
        if (len == 1) {
            // 对于单个字符，我们选择返回一个星号。
            // 这可以防止信息泄露。
            return "*";
        }
        // 默认处理（长度<4）: 隐藏除第一个字符外的所有内容
        // 例如: "abc" -> "a**"
        StringBuilder sb = new StringBuilder().append(input.charAt(0));
        // Only lengths 2 and 3 reach this point, so one or two stars follow the first character:
        // "ab" becomes "a*".
        int maskLen = len - 1;

        if (maskLen > 0) {
            // 循环 maskLen 次，更简洁
            StringBuilder maskBuilder = new StringBuilder(maskLen);
            for (int i = 0; i < maskLen; i++) {
                maskBuilder.append('*');
            }
            sb.append(maskBuilder);
        }
        return sb.toString();
    }

    /**
     * 判断字符串是否至少包含3个数字（包括半角和全角）
     * @param input 待检测字符串
     * @return true=包含至少3个数字，false=数字不足3个
     */
    public static boolean hasAtLeastThreeDigits(String input) {
        // 提前终止优化：找到3个数字后立即返回
        int count = 0;
        // Stops at the third digit found. For example "a1b2c3" returns true at '3', while "12"
        // returns false.
        if (input == null) return false;
        // 遍历字符计数
        for (char c : input.trim().toCharArray()) {
            // 支持半角数字（0-9）和全角数字（０-９）
            if (Character.isDigit(c) || (c >= '０' && c <= '９')) {
                count++;
                if (count >= 3) return true;
            }
        }
        return false;
    }

    // 简化的目标跳转方法，直接处理带PlpFragment后缀的类名
    public static void openTargetByName(FragmentActivity activity, String className) {
        // Null or blank input and a missing activity do nothing, so callers get no error for a bad
        // target.
        if (activity == null || className == null || className.trim().isEmpty()) {
            return;
        }

        // 精准匹配带"PlpFragment"后缀的类名
        if (className.endsWith("PlpFragment")) {
            // A PlpFragment target is not started; it switches the tab on the running
            // MainActivity, and only when that instance exists and reports itself alive. The
            // shortcut source is recorded before the click so the tab can see where it was opened
            // from.
            MainActivity mainActivity = MainActivity.instance;
            if (mainActivity != null && mainActivity.isAlive()) {
                mainActivity.plpEntrySource = "shortcut";
                mainActivity.binding.plpTab.performClick();
            }
            return;
        }
        // 处理普通Activity类名
        try {
            // Any other name must be a fully qualified Activity class. Class-not-found and start
            // failures are swallowed, so an unknown name silently does nothing.
            Class<?> targetClass = Class.forName(className);
            Intent intent = new Intent(activity, targetClass);
            // The new-task flag lets the activity be started even when the caller's context is not
            // itself a task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    // 扩展解析逻辑
    public static Date parseDateTime(String datetime) {
        try {
            // Tried in order: Instant.parse handles UTC strings ending in 'Z', and OffsetDateTime
            // handles an explicit offset such as +03:00. Only strings both reject reach the
            // pattern list. A null argument is not handled here; formatRelativeTime trims a
            // non-empty string before calling.
            return Date.from(Instant.parse(datetime));
        } catch (DateTimeParseException e1) {
            try {
                return Date.from(OffsetDateTime.parse(datetime).toInstant());
            } catch (DateTimeParseException e2) {
                String[] patterns = {
                        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",    // +03:00格式
                        "yyyy-MM-dd'T'HH:mm:ssXXX",        // +03:00格式（无毫秒）
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",    // UTC格式
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",        // UTC格式（无毫秒）
                        "yyyy-MM-dd'T'HH:mm:ss.SSS",       // ISO格式
                        "yyyy-MM-dd'T'HH:mm:ss",           // ISO格式（无毫秒）
                        "yyyy-MM-dd HH:mm:ss",             // 传统格式
                        "yyyy-MM-dd"                       // 仅日期
                };
                for (String pattern : patterns) {
                    try {
                        // Patterns run from most to least specific, because SimpleDateFormat.parse
                        // may stop before the end of the text. If "yyyy-MM-dd" came first, it
                        // would accept the date part of a full timestamp and drop the time.
                        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
                        // Only the patterns carrying 'Z' or an offset are read as UTC; plain
                        // patterns are read in the device's default time zone.
                        if (pattern.contains("'Z'") || pattern.contains("XXX")) {
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        }
                        // Strict parsing rejects out-of-range fields such as month 13 instead of
                        // rolling them into the next year.
                        sdf.setLenient(false);
                        Date date = sdf.parse(datetime);
                        if (date != null) return date;
                    } catch (ParseException ignored) {
                    }
                }
                // Null tells callers such as formatRelativeTime to fall back to showing the raw
                // text.
                return null;
            }
        }
    }

    public static int getValidVipTier(UserBean user) {
        if (user == null) return -1;
        int tier = user.getVipTier();
        // Only tiers 0 to 2 are valid; any other stored value maps to the sentinel -1.
        if (tier >= 0 && tier <= 2) return tier;
        return -1;
    }

    public static void applyLevelTextStyle(ShapeTextView textView, int level) {
        int[] gradientColor;
        TextColorBuilder builder;
        // Levels 1 to 6 each use a two-color array and level 7 uses three. Every branch stores the
        // array and the value 1 on the builder and then calls b(), so the text takes its color
        // from what these fields hold when b() runs.
        switch (level) {
            case 1: // 1级
                gradientColor = new int[]{0xFFC5DCFB, 0xFF5C96F1};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 2: // 2级
                gradientColor = new int[]{0xFFBEEFF4, 0xFF60DADA};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 3:  // 3级
                gradientColor = new int[]{0xFF7DB1EB, 0xFF8E84F7};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 4: // 4级
                gradientColor = new int[]{0xFFF595BA, 0xFFE76DA2};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 5: // 5级
                gradientColor = new int[]{0xFFFFEA72, 0xFFF5C365};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 6: // 6级
                gradientColor = new int[]{0xFFA47CE8, 0xFFFEE39E};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
                break;
            case 7: // 7级：三色渐变
                builder = textView.getTextColorBuilder();
                builder.i = 1;
                builder.h = new int[]{0xFFAD71F8, 0xFFD56BFF, 0xFFFFD52B};
                builder.b();
                break;
            default: // 默认/无效等级：使用主题文字颜色
                // Unknown levels, including 0, get the theme's primary text color twice, so the
                // same builder path produces a flat color.
                int defaultColor = ContextCompat.getColor(textView.getContext(), R.color.theme_text_primary);
                gradientColor = new int[]{defaultColor, defaultColor};
                builder = textView.getTextColorBuilder();
                builder.h = gradientColor;
                builder.i = 1;
                builder.b();
        }
    }

    // ---------- Level-related helpers (centralized decisions) ----------
    /**
     * Determine whether level (title) should be shown for the given target user.
     * Rule:
     *  - If hideLevelEffect == 1 -> do not show for others
     *  - hideLevelEffect is ignored for the user themself
     *  - Otherwise show when level > 0
     */
    public static boolean isLevelVisible(int hideLevelEffect, int level, boolean isSelf) {
        boolean shouldShow = true;
        // Hiding applies only to other users: with hideLevelEffect 1, level 3 is shown when isSelf
        // is true and hidden when false. A visible user still needs a level above 0.
        if (!isSelf && hideLevelEffect == 1) shouldShow = false;
        if (!shouldShow) return false;
        return level > 0;
    }

    public static boolean shouldShowLevelOf(UserBean user) {
        // A null user gives isSelf false, and shouldShowLevelFor then returns false for null
        // anyway.
        boolean isSelf = (user != null) && isLoginUser(user.getId());
        return shouldShowLevelFor(user, isSelf);
    }

    public static boolean shouldShowLevelFor(UserBean user, boolean isSelf) {
        if (user == null) return false;
        return isLevelVisible(user.getHideLevelEffect(), user.getLevel(), isSelf);
    }

    /**
     * Determine whether VIP tier (0-2) should be shown for the given target user.
     * Same hiding rules as level: if hideLevelEffect==1 then hide for non-self.
     */
    public static boolean shouldShowVipTier(int hideLevelEffect, Integer vipTier, boolean isSelf) {
        boolean shouldShow = true;
        if (!isSelf && hideLevelEffect == 1) shouldShow = false;
        if (!shouldShow) return false;
        // A null or out-of-range tier becomes -1, so the result is true only when the hiding rule
        // allows display and the tier is 0, 1 or 2.
        int tier = (vipTier != null && vipTier >= 0 && vipTier <= 2) ? vipTier : -1;
        return tier >= 0 && tier <= 2;
    }



    public static boolean shouldShowVipBadge(UserBean user) {
        boolean isSelf = (user != null) && isLoginUser(user.getId());
        return shouldShowVipBadgeFor(user, isSelf);
    }

    public static boolean shouldShowVipBadgeFor(UserBean user, boolean isSelf) {
        if (user == null) return false;
        // The int tier is turned into an Integer, or null when out of range, because
        // shouldShowVipTier takes a nullable Integer.
        int t = user.getVipTier();
        int tier = (t >= 0 && t <= 2) ? t : -1;
        Integer vipTierObj = (tier >= 0 && tier <= 2) ? Integer.valueOf(tier) : null;
        return shouldShowVipTier(user.getHideLevelEffect(), vipTierObj, isSelf);
    }

    // ---------- Date format helper ----------
    /**
     * Normalize/parse many date formats and return a Chinese formatted date like "2025年9月4日".
     * Algorithm:
     * 1) Try to parse full datetime with common ISO patterns and formatter variants.
     * 2) If that fails, normalize separators to '-' and parse the first 10 characters as yyyy-MM-dd.
     * 3) Return null if nothing can be parsed or input is empty.
     */
    public static String formatChineseDate(String raw) {
        if (raw == null) return null;
        String s = raw.trim();
        if (s.isEmpty()) return null;

        // Quick regex check for exactly the desired format (allow single-digit month/day)
        if (s.matches("^\\d{4}年\\d{1,2}月\\d{1,2}日.*$")) return s;

        // Try many SimpleDateFormat variants first (ISO-like and common separators). Use lenient=false to reduce surprises.
        java.util.List<SimpleDateFormat> parsers = new ArrayList<>();
        // These parsers are tried in order and the first success wins. Parsing may stop before the
        // end of the text, so an ISO string with milliseconds or a zone still matches the first
        // pattern, and only the date part reaches the output.
        parsers.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()));
        parsers.add(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));

        Date d = null;
        for (SimpleDateFormat p : parsers) {
            try {
                p.setLenient(false);
                d = p.parse(s);
                if (d != null) break;
            } catch (ParseException ignored) {
            }
        }

        // If strict parsing failed, replace '/', '.' and 'T' and parse the leading yyyy-MM-dd part.
        if (d == null) {
            // Fallback: slashes, dots and 'T' are normalised and the first ten characters are cut,
            // so mixed forms like "yyyy/MM/ddT..." reduce to a plain "yyyy-MM-dd" prefix.
            String cand = s.replace('/', '-').replace('.', '-').replace('T', ' ');
            if (cand.length() >= 10) cand = cand.substring(0, 10);
            SimpleDateFormat tryFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                tryFmt.setLenient(false);
                d = tryFmt.parse(cand);
            } catch (ParseException ignored) {
            }
        }

        if (d == null) return null;
        // The output uses no zero padding, so month 09 and day 04 are printed as 9 and 4.
        SimpleDateFormat out = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
        return out.format(d);
    }

    // Utility: extract the first color from a LinearGradient (best-effort via reflection)
    public static int getGradientStartColor(LinearGradient gradient) {
        try {
            // 尝试通过反射读取 mColors 字段
            Field mColorsField = LinearGradient.class.getDeclaredField("mColors");
            mColorsField.setAccessible(true);
            int[] colors = (int[]) mColorsField.get(gradient);
            return colors[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 兼容新版Android
            Field mColor0Field = LinearGradient.class.getDeclaredField("mColor0");
            mColor0Field.setAccessible(true);
            return (int) mColor0Field.get(gradient);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 返回默认黑色
        return Color.BLACK;
    }

    public static void bindClickableTopic(TextView textView, String tagName, Activity activity, PostActionRunnable onTopicTagClick) {
        if (textView == null || activity == null) return;

        // An empty tag hides the view and clears any listener and movement method left from a
        // previous bind, which matters when the view is reused.
        if (TextUtils.isEmpty(tagName)) {
            textView.setVisibility(View.GONE);
            textView.setOnClickListener(null);
            textView.setMovementMethod(null);
            return;
        }

        final String trimmed = tagName.trim();
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("");

        int start = sb.length();
        // The span covers the whole trimmed tag, from index start to the builder's end.
        sb.append(trimmed);

        final int linkColor = ContextCompat.getColor(activity, R.color.dynamic_topic_tag);

        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The caller's callback runs before the dialog is built, on every click, whether
                // or not the user later confirms.
                Runnable r = onTopicTagClick;
                if (r != null) r.run();
                ActionClickListener listener = new ActionClickListener(0,activity,trimmed);
                // 弹出跳转确认对话框
                Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_open_vip_for_accost);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(params);
                    window.setDimAmount(0.8f);
                }
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                View tvCancel = dialog.findViewById(R.id.tvCancel);
                TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
                if (tvTitle != null) {
                    tvTitle.setText(R.string.label_dynamic_jump_link_title);
                }
                if (tvMsg != null) {
                    tvMsg.setText(R.string.label_dynamic_jump_link_msg);
                }
                if (tvConfirm != null) {
                    tvConfirm.setText(R.string.label_qd);
                }
                // Cancel dismisses the dialog. Confirm goes through an ActionClickListener that
                // wraps a second ActionClickListener built with the activity and the trimmed tag.
                tvCancel.setOnClickListener(new DismissDialogListener(dialog, 25));
                tvConfirm.setOnClickListener(new ActionClickListener(15, dialog, listener));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is only shown while the activity is not finishing; showing it on a
                // finishing activity would fail to attach its window.
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link color comes from resources and the underline is turned off, so the tag
                // looks like styled text rather than a default link.
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        // Without LinkMovementMethod the ClickableSpan gets no clicks. The transparent highlight
        // removes the colored background that would otherwise flash when the span is tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 应用等级样式，包括VIP徽章、等级文本颜色、等级图标等
     * @param context 上下文
     * @param levelText 等级文本ShapeTextView
     * @param vipBadge VIP徽章ImageView（可选，可为null）
     * @param level 用户等级
     * @param hideLevelEffect 是否隐藏等级特效
     * @param vipTier VIP等级
     * @param isSelf 是否是自己
     */
    public static void applyLevelStyle(
            Context context,
            ShapeTextView levelText,
            ImageView vipBadge,
            int level,
            int hideLevelEffect,
            Integer vipTier,
            boolean isSelf) {
        if (levelText == null) return;

        // When neither the VIP tier nor the level may be shown, the badge is hidden and the text
        // returns to the flat theme color. This undoes any styling left from an earlier bind of
        // the same view.
        if (!shouldShowVipTier(hideLevelEffect, vipTier, isSelf) && !isLevelVisible(hideLevelEffect, level, isSelf)) {
            //都不显示时，恢复默认样式
            if (vipBadge != null) {
                vipBadge.setVisibility(View.GONE);
            }
            levelText.setCompoundDrawables(null, null, null, null);
            int defaultColor = ContextCompat.getColor(levelText.getContext(),R.color.theme_text_primary);
            TextColorBuilder builder = levelText.getTextColorBuilder();
            builder.h = new int[]{defaultColor, defaultColor};
            builder.i = 1;
            builder.b();
            return;
        }

        // 处理VIP徽章
        if (vipBadge != null) {
            // getLevelIconRes prefers the VIP badge and falls back to the level icon, so the badge
            // can show a level icon even for users with no VIP tier.
            int vipBadgeRes = getLevelIconRes(hideLevelEffect,level,vipTier,isSelf);
            if (vipBadgeRes != 0) {
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setImageResource(vipBadgeRes);
            } else {
                vipBadge.setVisibility(View.GONE);
            }
        }


        // 处理等级文本
        if (isLevelVisible(hideLevelEffect,level, isSelf)) {
            applyLevelTextStyle(levelText, level);
            int resId = getMineIconRes(level);
            if (resId != 0) {
                // setCompoundDrawables does not size drawables itself, so getScaledDrawable sets
                // the bounds first. The icon goes in the right-hand slot.
                Drawable start_drawable = getScaledDrawable(context,resId);
                levelText.setCompoundDrawables(null, null, start_drawable, null);
            } else {
                levelText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            levelText.setCompoundDrawables(null, null, null, null);
            int defaultColor = ContextCompat.getColor(levelText.getContext(),R.color.theme_text_primary);
            TextColorBuilder builder = levelText.getTextColorBuilder();
            builder.h = new int[]{defaultColor, defaultColor};
            builder.i = 1;
            builder.b();
        }
    }

    public static void loadBackgroundImage(Context context, ImageView bgShape, String bgImageUrl) {
        if (context == null) return;

        // A background URL wins over every theme rule. Without one, dark theme hides the view and
        // light theme shows the bundled default image.
        if (!TextUtils.isEmpty(bgImageUrl)) {
            bgShape.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context,bgShape,bgImageUrl);
            return;
        }

        if (ThemeManager.isDarkTheme(context)) {
            bgShape.setVisibility(View.GONE);
            return;
        }

        bgShape.setVisibility(View.VISIBLE);
        bgShape.setImageResource(R.mipmap.ic_gr_zy_bg);
    }

    public static String createRoomId(){
        // The id is "room_" plus the stored user id plus the time in whole seconds, e.g. user "42"
        // at 5000 ms gives "room_42_5". Two calls within the same second give the same id.
        return "room_"+ PreferencesUtils.getUserId()+"_"+(System.currentTimeMillis()/1000);
    }

    /**
     * 判断 Bottle 是否展示，需先满足充值开启条件
     * @param configBean 配置Bean
     * @return {@code true} 表示展示
     */
    public static boolean shouldShowBottle(ConfigBean configBean){
        // isRechargeEnabled is false for a null config, so the short-circuit keeps isShowBottle
        // from being called on null.
        return isRechargeEnabled(configBean) && configBean.isShowBottle();
    }

    public static boolean isRechargeEnabledFromPrefs(){
        return isRechargeEnabled(PreferencesUtils.getObject(ConfigBean.class));
    }

    public static boolean isLevelSixOrAbove(){
        int level = getCurrentUserLevel();
        return level >=6;
    }

    public static boolean isRechargeEnabledFromStore(){
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        // Same condition as isRechargeEnabled, applied to the config read from preferences.
        return isChineseLocale() && configBean !=null && !configBean.isPlotform1Audit() && configBean.isOpenRecharge();
    }

    /**
     * 判断是否开启充值：中文地区、非审核状态且配置开启充值
     * @param configBean 配置Bean
     * @return {@code true} 表示开启
     */
    public static boolean isRechargeEnabled(ConfigBean configBean) {
        // All three must hold: Chinese locale, not in platform audit, and recharge turned on in
        // the config.
        return isChineseLocale() && configBean !=null && !configBean.isPlotform1Audit() && configBean.isOpenRecharge();
    }

    public static int parseMinuteSecond(String timeString){
        // Exactly one colon is required, so "1:02:03" and "90" are both rejected.
        String[] parts = timeString.split(":");
        if (parts.length != 2) {
            com.google.gson.internal.ExceptionHelpers.throwIllegalArgument("时间格式应为 '分:秒'");
            return 0;
        }
        try {
            // 分割并解析分和秒
            int minutes = Integer.parseInt(parts[0]); // 如 "07" → 7，"11" → 11
            int seconds = Integer.parseInt(parts[1]);
            // Minutes have no upper bound but seconds must be 0 to 59: "07:30" gives 450, "90:05"
            // gives 5405, and "1:60" or "-1:30" throw.
            if (minutes < 0 || seconds < 0 || seconds >= 60) {
                throw new IllegalArgumentException("无效的时间值");
            }
            // 计算总秒数
            return minutes * 60 + seconds;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("时间格式不正确，分和秒必须是数字", e);
        }
    }

    /**
     * 将dp值转换为px值（用于Spannable.setSpan()等需要精确px值的场景）
     * 
     * @param dp 密度无关像素值
     * @return 对应的px值
     */
    public static int dpToPx(float dp) {
        // System resources give the screen density without a Context. Adding 0.5 before truncating
        // rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 使用四舍五入提高精度，减少累积误差
        return (int) (dp * density + 0.5f);
    }

    /**
     * 格式化 double 为保留两位小数的字符串，自动去除尾部多余的零。
     * 示例：
     * - 1234.000 → "1234"
     * - 1234.560 → "1234.56"
     * - 1234.564 → "1234.56"
     * - 1234.565 → "1234.56" （向零取整）
     */
    public static String formatTwoDecimals(double value) {
        // 使用 BigDecimal 进行精确的小数处理
        BigDecimal decimal = BigDecimal.valueOf(value);

        // 核心步骤：
        // 1. setScale(2, RoundingMode.DOWN)：将小数位数调整为2位，并强制向零取整（截断超出部分）
        //    例如：1234.565 → 1234.56, 1234.564 → 1234.56
        // 2. stripTrailingZeros()：移除尾部不必要的零
        //    例如："1234.00" → "1234", "1234.50" → "1234.5"
        BigDecimal truncated = decimal.setScale(2, RoundingMode.DOWN)
                .stripTrailingZeros();

        // 关键处理：避免科学计数法（如 "1E+3"），使用 toPlainString()
        // BigDecimal.toString() 可能返回科学计数法，但 toPlainString() 总是返回标准十进制格式
        return truncated.signum() == 0
                ? BigDecimal.ZERO.setScale(0).toPlainString() // 处理零值：返回"0"
                : truncated.toPlainString(); // 标准输出
    }

    /**
     *  转换时间
     * @param datetime 时间
     * @return String
     */
    public static String formatRelativeTime(DynamicPostDetailActivity activity,String datetime) {
        // A null activity or empty time gives an empty string, because the activity is needed to
        // load the relative-time strings.
        if (activity == null || TextUtils.isEmpty(datetime)) return "";
        
        Date dt = parseDateTime(datetime.trim());
        if (dt == null) {
            String out = datetime.trim();
            // When the text cannot be parsed but starts like "yyyy-MM-dd", characters 5 to 9 (the
            // "MM-dd" part) are shown; any other text is shown trimmed as it is.
            if (out.length() >= 10 && out.charAt(4) == '-') {
                out = out.substring(5, 10);
            }
            return out;
        }
        Calendar todayStart = Calendar.getInstance();
        Calendar timeStart = Calendar.getInstance();
        timeStart.setTime(dt);

        // The calendar-day check uses the device's default time zone, so anything not on today's
        // date, past or future, is shown as "MM-dd".
        if (todayStart.get(Calendar.YEAR) != timeStart.get(Calendar.YEAR) ||
                todayStart.get(Calendar.DAY_OF_YEAR) != timeStart.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(dt);
        }
        long now = System.currentTimeMillis();
        long diff = (now - dt.getTime()) / 1000L;
        // Times slightly in the future, for example from clock skew, are clamped to zero and read
        // as just now.
        if (diff < 0) diff = 0;
        if (diff < 60) return activity.getString(R.string.label_relative_just_now);
        long minutes = diff / 60;
        // For example, 150 seconds gives 2 minutes ago. From 3 hours on, the same-day time is
        // shown as "HH:mm" instead, so 2h59m is "2 hours ago" and 3h05m is a clock time.
        if (minutes < 60) return activity.getString(R.string.label_relative_minutes_ago, (int) minutes);
        long hours = minutes / 60;
        if (hours < 3) return activity.getString(R.string.label_relative_hours_ago, (int) hours);
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdfTime.format(dt);
    }

    /* ---------------- Icon helpers ----------------- */
    /**
     * 根据用户信息获取 VIP/等级图标资源
     */
    public static int getLevelIconOf(UserBean user) {
        boolean isSelf = (user != null) && isLoginUser(user.getId());
        // The same range conversion as shouldShowVipBadgeFor, but it returns a drawable resource
        // instead of a flag; 0 means no icon.
        if (user == null) return 0;
        int hideEffect = user.getHideLevelEffect();
        int level = user.getLevel();
        int t = user.getVipTier();
        int tier = (t >= 0 && t <= 2) ? t : -1;
        Integer vipTierObj = (tier >= 0 && tier <= 2) ? Integer.valueOf(tier) : null;
        return getLevelIconRes(hideEffect, level, vipTierObj, isSelf);
    }

    public static int getLevelIconRes(int hideLevelEffect, int level, Integer vipTier, boolean isSelf) {
        // If VIP tier should be shown (or user is self), prefer VIP icon
        if (shouldShowVipTier(hideLevelEffect, vipTier, isSelf)) {
            int tier = (vipTier != null && vipTier >= 0 && vipTier <= 2) ? vipTier : -1;
            int r = getVipBadgeRes(tier);
            if (r != 0) return r;
        }
        // Fallback to level icon when level should be visible
        if (isLevelVisible(hideLevelEffect, level, isSelf)) {
            // The fallback uses the getVipIconRes set keyed by level, not the mine icons used for
            // the level text.
            return getVipIconRes(level);
        }
        return 0;
    }

    public static Drawable getScaledDrawable(Context context,int resId){
        if (context == null || resId == 0) return null;
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds are set to the drawable's minimum size, as setCompoundDrawables requires; without
        // them the drawable would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static String getModeLabel(Context context, String modeValue) {
        if (context == null || TextUtils.isEmpty(modeValue)) return "";
        // Known mode keys map to localized labels; an unknown key is returned as it is, so new
        // modes still show some text.
        switch (modeValue) {
            case "voice": return context.getString(R.string.label_sk_mode);
            case "music": return context.getString(R.string.label_yy_mode);
            case "draw":  return context.getString(R.string.label_hyh_mode);
            case "video": return context.getString(R.string.label_video);
            case "shake": return context.getString(R.string.label_yyy_mode);
            case "classic": return context.getString(R.string.label_jd_mode);
            case "hd": return context.getString(R.string.label_hd_mode);
            case "scene": return context.getString(R.string.label_scene_mode);
            default: return modeValue;
        }
    }

    public static int getVipIconRes(int level) {
        // Levels 1 to 7 each have an icon. Any other level returns 0, which callers treat as "no
        // icon".
        switch (level) {
            case 1: return R.mipmap.ic_txk_lv1;
            case 2: return R.mipmap.ic_txk_lv2;
            case 3: return R.mipmap.ic_txk_lv3;
            case 4: return R.mipmap.ic_txk_lv4;
            case 5: return R.mipmap.ic_txk_lv5;
            case 6: return R.mipmap.ic_txk_lv6;
            case 7: return R.mipmap.ic_txk_lv7;
            default: return 0;
        }
    }

    public static int getMineIconRes(int level) {
        // The same 1-to-7 range as getVipIconRes, but with the icon set drawn beside the level
        // text in applyLevelStyle.
        switch (level) {
            case 1: return R.mipmap.ic_mine_lv1;
            case 2: return R.mipmap.ic_mine_lv2;
            case 3: return R.mipmap.ic_mine_lv3;
            case 4: return R.mipmap.ic_mine_lv4;
            case 5: return R.mipmap.ic_mine_lv5;
            case 6: return R.mipmap.ic_mine_lv6;
            case 7: return R.mipmap.ic_mine_lv7;
            default: return 0;
        }
    }

    public static int getVipBadgeRes(int vipTier) {
        // Only tiers 0 to 2 have badges; the -1 sentinel from the tier checks falls to 0.
        switch (vipTier) {
            case 0:
                return R.mipmap.ic_vip_baiyin_tk;
            case 1:
                return R.mipmap.ic_vip_zhuanshi_tk;
            case 2:
                return R.mipmap.ic_vip_zhizhun_tk;
            default:
                return 0;
        }
    }

    public static int getEffectColorRes(String effectType) {
        // Empty and unknown effect types share the same default color as "zhendong".
        if (TextUtils.isEmpty(effectType)) return R.color.c_lan;
        switch (effectType) {
            case "zhendong":
                return R.color.c_lan;
            case "shunxi":
                return R.color.c_fen;
            case "xuanzhuan":
                return R.color.c_lv;
            case "shensuo":
                return R.color.c_lan_zi;
            case "shetian":
                return R.color.c_zi;
            case "paida":
                return R.color.c_red;
            default:
                return R.color.c_lan;
        }
    }

    public static boolean isChineseLocale() {
        final String country = PreferencesUtils.getString("country", "");
        final String sysLanguage = PreferencesUtils.getString("sys_language", "en");
        // Both stored values must match. With nothing saved, the defaults ("" and "en") make this
        // false, which also turns off every recharge check.
        return country.equals("中国") && sysLanguage.startsWith("zh");
    }

    // === 获取当前用户等级 ===
    public static int getCurrentUserLevel() {
        // The dedicated level bean is preferred over the general user bean; with neither stored,
        // the level is 0.
        UserLevelBean modelUserLevelData = PreferencesUtils.getObject(UserLevelBean.class);
        if (modelUserLevelData != null) {
            return modelUserLevelData.getLevel();
        }
        UserBean userInfoData = PreferencesUtils.getObject(UserBean.class);
        if (userInfoData != null) {
            return userInfoData.getLevel();
        }
        return 0;
    }

    // 禁表情过滤器
    public static class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An InputFilter returns "" to reject the inserted text and null to accept it. One
            // surrogate (emoji outside the basic plane are stored as surrogate pairs) or
            // OTHER_SYMBOL character rejects the whole insertion.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                // 排除Emoji和特定字符类型
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            
            // 检查特殊符号
            Pattern emoji = Pattern.compile("[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘”“’？]");
            Matcher emojiMatcher = emoji.matcher(source.toString());
            if (emojiMatcher.find()) {
                return "";
            }
            
            return null;
        }
    }

    public static int dpToPxApp(float dp) {
        // Same rounding as dpToPx, but the density comes from the application's resources, so
        // FrApplication.instance must exist before this is called.
        float density = FrApplication.instance.getResources().getDisplayMetrics().density;
        // 四舍五入提高精度，减少误差
        return (int) (dp * density + 0.5f);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Uses the default locale and the device time zone, and throws for an invalid pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timestamp));
    }

    public static String formatDuration(long ms) {
        // 1. 取得总秒数（传入值按秒处理）
        int totalS = (int) Math.ceil(ms);
        int s = totalS % 60;
        int m = (totalS / 60) % 60;
        int h = totalS / 3600;
        // 2. 判断是否需要显示小时
        if (h > 0) {
            // 如果小时大于0, 包含小时
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            // 如果小时为0, 仅包含分和秒
            return String.format("%02d:%02d", m, s);
        }
    }
}
