/*
 * Inflates the bottle-catch dialog, resolves its views into DialogPlpLaoBinding, sizes the window
 * and fills the dialog for one of three bottle shapes: voice, ruled theme text, or plain text with
 * tags and an optional photo or video. createDialog chooses the shape with isVoiceBottle and a
 * theme test. It then hands the user header to bindUser and the thumbnail to bindMedia. Voice and
 * video players are created as helpers and stored as view tags on ivVoicePlay and playerVideo.
 * releaseHelpers, reached through onDismissed, finds them there, releases them and clears the
 * tags.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.DialogPlpLaoBinding;
import com.jalrerio.yuanho.databinding.IncludePlpCatchUserBinding;
import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.PlpRuledTextView;
import com.jalrerio.yuanho.view.PlpVideoProgressView;
import com.jalrerio.yuanho.view.PlpVoiceWaveView;
import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Builds and binds the bottle-catch dialog (dialog_plp_lao).
 */
public final class PlpCatchDialog {

    /**
     * Returns the dialog even when the activity is finishing or destroyed; in that case the dialog
     * is simply not shown. If a required view is absent, it returns whatever missingView returns.
     * A null bottleBean takes the plain-text path: empty message, no tags, no thumbnail and an
     * unbound user header.
     */
    public static Dialog createDialog(
            FragmentActivity activity,
            BottleBean bottleBean,
            View.OnClickListener primaryClickListener,
            View.OnClickListener secondaryClickListener) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // Inflated without a parent, so the root's XML layout params are not applied; the window
        // params set below size the dialog instead.
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_plp_lao, null, false);

        // Resolve every view of the layout; a missing one aborts with its resource name.
        int id = R.id.civHeadVoice;
        ImageView civHeadVoice = (ImageView) ViewBindings.findChildViewById(root, id);
        if (civHeadVoice == null) {
            return missingView(root, id);
        }
        // flCatchCard, ivThemeIcon and the tvTheme and tvTip views are only checked for presence.
        // They are not kept and are not passed into the binding.
        id = R.id.flCatchCard;
        if ((FrameLayout) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.flPreview;
        FrameLayout flPreview = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (flPreview == null) {
            return missingView(root, id);
        }
        id = R.id.flThumb;
        FrameLayout flThumb = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (flThumb == null) {
            return missingView(root, id);
        }
        id = R.id.flVoice;
        FrameLayout flVoice = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (flVoice == null) {
            return missingView(root, id);
        }
        id = R.id.ivLevelVoice;
        ImageView ivLevelVoice = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivLevelVoice == null) {
            return missingView(root, id);
        }
        id = R.id.ivPreview;
        ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivPreview == null) {
            return missingView(root, id);
        }
        id = R.id.ivSexVoice;
        ImageView ivSexVoice = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivSexVoice == null) {
            return missingView(root, id);
        }
        id = R.id.ivThemeIcon;
        if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.ivThemePin;
        ImageView ivThemePin = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivThemePin == null) {
            return missingView(root, id);
        }
        id = R.id.ivThumb;
        ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivThumb == null) {
            return missingView(root, id);
        }
        id = R.id.ivThumbPlay;
        ImageView ivThumbPlay = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivThumbPlay == null) {
            return missingView(root, id);
        }
        id = R.id.ivVideoCover;
        ImageView ivVideoCover = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivVideoCover == null) {
            return missingView(root, id);
        }
        id = R.id.ivVideoPlay;
        ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivVideoPlay == null) {
            return missingView(root, id);
        }
        id = R.id.ivVoicePlay;
        ImageView ivVoicePlay = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivVoicePlay == null) {
            return missingView(root, id);
        }
        id = R.id.ivVoiceWave;
        PlpVoiceWaveView ivVoiceWave = (PlpVoiceWaveView) ViewBindings.findChildViewById(root, id);
        if (ivVoiceWave == null) {
            return missingView(root, id);
        }
        id = R.id.llBottleScroll;
        ScrollView llBottleScroll = (ScrollView) ViewBindings.findChildViewById(root, id);
        if (llBottleScroll == null) {
            return missingView(root, id);
        }
        id = R.id.llTagScroll;
        HorizontalScrollView llTagScroll = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
        if (llTagScroll == null) {
            return missingView(root, id);
        }
        id = R.id.llTags;
        LinearLayout llTags = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (llTags == null) {
            return missingView(root, id);
        }
        id = R.id.llTextCard;
        FrameLayout llTextCard = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (llTextCard == null) {
            return missingView(root, id);
        }
        id = R.id.llTheme;
        LinearLayout llTheme = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (llTheme == null) {
            return missingView(root, id);
        }
        id = R.id.llVideo;
        FrameLayout llVideo = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (llVideo == null) {
            return missingView(root, id);
        }
        id = R.id.llVideoLoading;
        LinearLayout llVideoLoading = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (llVideoLoading == null) {
            return missingView(root, id);
        }
        id = R.id.playerVideo;
        VideoView playerVideo = (VideoView) ViewBindings.findChildViewById(root, id);
        if (playerVideo == null) {
            return missingView(root, id);
        }
        id = R.id.sbVideo;
        PlpVideoProgressView sbVideo = (PlpVideoProgressView) ViewBindings.findChildViewById(root, id);
        if (sbVideo == null) {
            return missingView(root, id);
        }
        // textUser is the included user header. Its four children are looked up inside it rather
        // than in root, and a missing one is named through textUser's resources.
        id = R.id.textUser;
        View textUser = ViewBindings.findChildViewById(root, id);
        if (textUser == null) {
            return missingView(root, id);
        }
        int userId = R.id.civHead;
        ImageView civHead = (ImageView) ViewBindings.findChildViewById(textUser, userId);
        if (civHead == null) {
            return missingView(textUser, userId);
        }
        userId = R.id.ivLevel;
        ImageView ivLevel = (ImageView) ViewBindings.findChildViewById(textUser, userId);
        if (ivLevel == null) {
            return missingView(textUser, userId);
        }
        userId = R.id.ivSex;
        ImageView ivSex = (ImageView) ViewBindings.findChildViewById(textUser, userId);
        if (ivSex == null) {
            return missingView(textUser, userId);
        }
        userId = R.id.tvName;
        ShapeTextView tvName = (ShapeTextView) ViewBindings.findChildViewById(textUser, userId);
        if (tvName == null) {
            return missingView(textUser, userId);
        }
        // Groups the header views so that bindUser can fill them and tvName can be restyled later
        // for ruled bottles.
        IncludePlpCatchUserBinding userBinding = new IncludePlpCatchUserBinding(civHead, ivLevel, ivSex, tvName);
        id = R.id.tvHfTa;
        TextView tvHfTa = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvHfTa == null) {
            return missingView(root, id);
        }
        id = R.id.tvMsg;
        PlpRuledTextView tvMsg = (PlpRuledTextView) ViewBindings.findChildViewById(root, id);
        if (tvMsg == null) {
            return missingView(root, id);
        }
        id = R.id.tvNameVoice;
        ShapeTextView tvNameVoice = (ShapeTextView) ViewBindings.findChildViewById(root, id);
        if (tvNameVoice == null) {
            return missingView(root, id);
        }
        id = R.id.tvRhq;
        TextView tvRhq = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvRhq == null) {
            return missingView(root, id);
        }
        id = R.id.tvThemeAnswer;
        if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.tvThemeBody;
        if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.tvThemeTitle;
        if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.tvTip;
        if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
            return missingView(root, id);
        }
        id = R.id.tvVideoDur;
        TextView tvVideoDur = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvVideoDur == null) {
            return missingView(root, id);
        }
        id = R.id.tvVideoPos;
        TextView tvVideoPos = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvVideoPos == null) {
            return missingView(root, id);
        }
        id = R.id.tvVoiceTime;
        TextView tvVoiceTime = (TextView) ViewBindings.findChildViewById(root, id);
        if (tvVoiceTime == null) {
            return missingView(root, id);
        }
        // Arguments must follow the binding constructor's order. Several neighbours share a type,
        // so a swapped pair would compile but bind the wrong view.
        DialogPlpLaoBinding itemBinding = new DialogPlpLaoBinding((FrameLayout) root, civHeadVoice, flPreview,
                flThumb, flVoice, ivLevelVoice, ivPreview, ivSexVoice, ivThemePin, ivThumb, ivThumbPlay,
                ivVideoCover, ivVideoPlay, ivVoicePlay, ivVoiceWave, llBottleScroll, llTagScroll, llTags,
                llTextCard, llTheme, llVideo, llVideoLoading, playerVideo, sbVideo, userBinding, tvHfTa, tvMsg,
                tvNameVoice, tvRhq, tvVideoDur, tvVideoPos, tvVoiceTime);

        // The content view must be set before the window is read below; the window params then
        // shape the dialog around this root.
        dialog.setContentView(itemBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // Called with zero padding on all four sides; the returned params are edited below and
            // written back with setAttributes.
            WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.dp_12);
            int maxWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int maxHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // Width is the card width plus a margin on each side, capped at screen width. If dp_12
            // is 36 px and dp_350 is 1050 px, the sum is 1122, so a 1080 px wide screen gets 1080.
            params.width = Math.min(maxWidth,
                    margin * 2 + activity.getResources().getDimensionPixelSize(R.dimen.dp_350));
            int avatarTopOverflow = activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_16);
            int dialogHeight = activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_507);
            int contentHeight = dialogHeight + avatarTopOverflow;
            // Desired height is the card height, plus the avatar's overflow above the card, plus
            // dp_40 of extra room.
            int desiredHeight = contentHeight + activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_40);
            // The height keeps four margins clear of the screen height. For example, dp_507 1521,
            // dp_16 48 and dp_40 120 give 1689 desired. On a 2400 px screen with 36 px margins the
            // cap is 2256, so 1689 is kept. On a 1600 px screen the cap 1456 wins.
            params.height = Math.min(desiredHeight, maxHeight - margin * 4);
            if (params.height == desiredHeight) {
                // The y offset applies only when the full desired height fits. With the numbers
                // above, y is (1689 − 1521) / 2 = 84 px; a capped height leaves y untouched.
                params.y = (desiredHeight - activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_507)) / 2;
            }
            params.dimAmount = 0.4f;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }

        boolean isVoiceBottle = isVoiceBottle(bottleBean);
        // A ruled text bottle is a non-null, non-voice bottle of kind 2, or one with a positive
        // theme id or a non-empty theme title. Kind 2 can never be a voice bottle, because
        // isVoiceBottle returns false for it.
        boolean isTextRuledBottle = bottleBean != null && !isVoiceBottle(bottleBean)
                && (bottleBean.getBottleKind() == 2 || bottleBean.getThemeId() > 0
                || !TextUtils.isEmpty(bottleBean.getThemeTitle()));
        // The voice shape swaps the text card for the voice panel; the theme pin appears only on
        // ruled bottles.
        itemBinding.llTextCard.setVisibility(isVoiceBottle ? View.GONE : View.VISIBLE);
        itemBinding.flVoice.setVisibility(isVoiceBottle ? View.VISIBLE : View.GONE);
        itemBinding.ivThemePin.setVisibility(isTextRuledBottle ? View.VISIBLE : View.GONE);
        tvMsg.setRuled(isTextRuledBottle);
        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) itemBinding.llBottleScroll.getLayoutParams();
        // The ruled layout pushes the scrolling message down by dp_16; every other shape gets
        // zero, so the margin never carries over from the layout file.
        msgParams.topMargin = isTextRuledBottle
                ? activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_16) : 0;
        itemBinding.llBottleScroll.setLayoutParams(msgParams);
        if (isTextRuledBottle) {
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(R.dimen.plp_catch_sp_14));
            TextViewCompat.setLineHeight(tvMsg, activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_52));
            // Minimum height is dp_244 minus dp_24 minus the dp_16 top margin, which is 204 dp in
            // dp units. This keeps the ruled lines filling the card even for a short message.
            tvMsg.setMinHeight(
                    activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_244) -
                            activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_24) -
                            msgParams.topMargin);
        }
        if (isVoiceBottle) {
            // The voice layout moves the reply button down by dp_7 on top of its XML margin. This
            // is additive, but each call inflates a fresh layout, so it is applied once per
            // dialog.
            FrameLayout.LayoutParams replyParams = (FrameLayout.LayoutParams) tvHfTa.getLayoutParams();
            replyParams.topMargin += activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_7);
            tvHfTa.setLayoutParams(replyParams);
        }

        if (isVoiceBottle) {
            // The helper is parked as the play button's tag so that releaseHelpers can find and
            // release it when the dialog is dismissed.
            PlpVoicePlaybackHelper voiceHelper = new PlpVoicePlaybackHelper(activity, itemBinding, bottleBean);
            itemBinding.ivVoicePlay.setTag(voiceHelper);
            itemBinding.ivVoicePlay.setOnClickListener(new PlpActionClickListener(voiceHelper,1));
        } else {
            if (isTextRuledBottle) {
                tvMsg.setVisibility(View.VISIBLE);
                // Content runs through SensitiveWordsUtils with "***" as the replacement. Null or
                // empty content skips the call and shows empty text.
                String content = bottleBean == null ? "" : bottleBean.getContent();
                tvMsg.setText(TextUtils.isEmpty(content)
                        ? "" : SensitiveWordsUtils.replaceSensitiveWord(content, "***",1));
                // Ruled bottles hide tags and thumbnail and show the theme block instead; no media
                // is bound on this path.
                itemBinding.llTags.setVisibility(View.GONE);
                itemBinding.llTagScroll.setVisibility(View.GONE);
                itemBinding.flThumb.setVisibility(View.GONE);
                itemBinding.llTheme.setVisibility(View.VISIBLE);
            } else {
                itemBinding.llTheme.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);
                String content = bottleBean == null ? "" : bottleBean.getContent();
                tvMsg.setText(TextUtils.isEmpty(content)
                        ? "" : SensitiveWordsUtils.replaceSensitiveWord(content, "***",1));

                // Cleared first so that the tag row holds only this bottle's tags.
                itemBinding.llTags.removeAllViews();
                if (bottleBean != null && bottleBean.getTagList() != null && !bottleBean.getTagList().isEmpty()) {
                    itemBinding.llTags.setVisibility(View.VISIBLE);
                    int tagHorizontalSpacing = activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_12);
                    int tagIconSize = activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_16);
                    int tagIconTextSpacing = activity.getResources().getDimensionPixelSize(R.dimen.plp_catch_dp_4);
                    for (String tag : bottleBean.getTagList()) {
                        // Null or empty tags are skipped. A list made only of empty strings
                        // therefore leaves llTags visible but with no children.
                        if (TextUtils.isEmpty(tag)) {
                            continue;
                        }
                        LinearLayout tagView = new LinearLayout(activity);
                        tagView.setOrientation(LinearLayout.HORIZONTAL);
                        tagView.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagParams.setMarginEnd(tagHorizontalSpacing);
                        tagView.setLayoutParams(tagParams);

                        ImageView icon = new ImageView(activity);
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                                tagIconSize, tagIconSize);
                        icon.setLayoutParams(iconParams);
                        icon.setImageResource(R.drawable.ic_plp_catch_hash);

                        TextView text = new TextView(activity);
                        // Only one leading '#' is stripped, because the icon already draws a hash.
                        // For example, "#sea" shows "sea" and "##sea" shows "#sea".
                        String safeTag = tag.startsWith("#") ? tag.substring(1) : tag;
                        text.setText(safeTag);
                        text.setTextColor(activity.getColor(R.color.theme_plp_catch_tag));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                activity.getResources().getDimension(R.dimen.plp_catch_sp_12));
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textParams.setMarginStart(tagIconTextSpacing);
                        text.setLayoutParams(textParams);

                        tagView.addView(icon);
                        tagView.addView(text);
                        itemBinding.llTags.addView(tagView);
                    }
                } else {
                    itemBinding.llTags.setVisibility(View.GONE);
                }
                // The horizontal scroller follows the tag row, so an empty tag row takes no space.
                itemBinding.llTagScroll.setVisibility(itemBinding.llTags.getVisibility());

                String mediaImageUrl = bottleBean == null ? "" : bottleBean.getMediaImage();
                String mediaVideoUrl = bottleBean == null ? "" : bottleBean.getMediaVideo();
                // Video wins over image when both are set. The image URL is still passed along to
                // serve as the video's cover.
                if (!TextUtils.isEmpty(mediaVideoUrl)) {
                    bindMedia(activity, itemBinding, mediaVideoUrl, true, mediaImageUrl);
                } else if (!TextUtils.isEmpty(mediaImageUrl)) {
                    bindMedia(activity, itemBinding, mediaImageUrl, false, mediaImageUrl);
                } else {
                    itemBinding.flThumb.setVisibility(View.GONE);
                }
            }
        }

        // Fills the text card's header. Passing false leaves the name colour from the layout when
        // no level is shown.
        bindUser(activity, userBinding.civHead, userBinding.tvName, userBinding.ivSex, userBinding.ivLevel,
                bottleBean, false);
        // Runs after bindUser on purpose: ruled bottles override any level styling with level 0
        // and the primary text colour. Done earlier, bindUser would overwrite it.
        if (isTextRuledBottle) {
            Utils.applyLevelTextStyle(tvName, 0);
            tvName.setTextColor(activity.getColor(R.color.theme_text_primary));
        }
        // Fills the voice panel's header. Passing true turns the name white when no level applies.
        bindUser(activity, itemBinding.civHeadVoice, itemBinding.tvNameVoice, itemBinding.ivSexVoice,
                itemBinding.ivLevelVoice, bottleBean, true);

        // Both buttons wrap the caller's listeners together with the binding; the trailing 0 and 1
        // tell the two wrappers apart.
        itemBinding.tvHfTa.setOnClickListener(new PlpLaoClickListener(itemBinding,primaryClickListener,0));
        itemBinding.tvRhq.setOnClickListener(new PlpLaoClickListener(itemBinding,secondaryClickListener,1));

        itemBinding.flPreview.setOnClickListener(new PlpActionClickListener(itemBinding,0));

        // The dismiss listener receives the binding so that the players can be released when the
        // dialog closes.
        dialog.setOnDismissListener(new PlpDismissListener(itemBinding,0));
        // With both flags off, back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Showing a dialog over a finishing or destroyed activity is skipped; the dialog is still
        // returned.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Passes the full resource name of the missing id to ExceptionHelpers.throwMissingView, then
     * returns null. createDialog returns that value directly.
     */
    private static Dialog missingView(View parent, int id) {
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(parent.getResources().getResourceName(id)));
        return null;
    }

    /** The dismiss listener's step: the players of a closed dialog are released. */
    public static void onDismissed(DialogPlpLaoBinding itemBinding) {
        releaseHelpers(itemBinding);
    }

    /**
     * Kind 3 is voice and kinds 1 and 2 are not. Any other kind, including 0, falls back to
     * sniffing content for an http URL that names an audio file.
     */
    public static boolean isVoiceBottle(BottleBean bottleBean) {
        if (bottleBean == null) {
            return false;
        }
        if (bottleBean.getBottleKind() == 3) {
            return true;
        }
        if (bottleBean.getBottleKind() == 1 || bottleBean.getBottleKind() == 2) {
            return false;
        }
        String content = bottleBean.getContent();
        if (TextUtils.isEmpty(content) || !content.startsWith("http")) {
            return false;
        }
        // Uses contains rather than endsWith, so a query string after the extension still matches.
        // For example, content starting with "http" and holding "a.MP3?t=1" lowercases to contain
        // ".mp3" and returns true.
        String lower = content.toLowerCase();
        return lower.contains(".m4a") || lower.contains(".mp3")
                || lower.contains(".aac") || lower.contains(".wav")
                || lower.contains(".amr");
    }

    /**
     * Fills one header, either the text card's or the voice panel's. It only sets views that have
     * data, so a null bottle or null user leaves the layout's defaults untouched.
     */
    public static void bindUser(Activity activity, ImageView avatarView, ShapeTextView nameView,
                                ImageView sexView, ImageView levelView,
                                BottleBean bottleBean, boolean whiteNameWithoutLevel) {
        if (bottleBean == null || bottleBean.getUser() == null) {
            return;
        }
        UserBean user = bottleBean.getUser();
        // An empty avatar URL skips loading, so the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoaderUtil.getInstance().loadCircleImage(activity, avatarView, user.getAvatar());
        }
        nameView.setText(user.getNickname());
        // The user's sex wins; a value of 0 falls back to the bottle's own sex field. Values 1 and
        // 2 pick icons.
        int sex = user.getSex() != 0 ? user.getSex() : bottleBean.getSex();
        if (sex == 1) {
            sexView.setImageResource(R.mipmap.ic_sex_nan_tb);
        } else if (sex == 2) {
            sexView.setImageResource(R.mipmap.ic_sex_nv_tb);
        } else {
            // Any other value hides the sex icon. Nothing in this method makes it visible again.
            sexView.setVisibility(View.GONE);
        }
        // When a level is shown, the name is styled by level. The icon appears only when
        // getMineIconRes returns a non-zero resource; a 0 leaves levelView as laid out.
        if (Utils.shouldShowLevelOf(user)) {
            Utils.applyLevelTextStyle(nameView, user.getLevel());
            int iconRes = Utils.getMineIconRes(user.getLevel());
            if (iconRes != 0) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(iconRes);
            }
        } else if (whiteNameWithoutLevel) {
            nameView.setTextColor(activity.getColor(R.color.white));
        }
    }

    /**
     * Called only when url is non-empty. For a video, url is the stream and imageUrl the cover;
     * for a photo, both are the same image.
     */
    public static void bindMedia(Activity activity, DialogPlpLaoBinding itemBinding,
                                 String url, boolean isVideo, String imageUrl) {
        itemBinding.flThumb.setVisibility(View.VISIBLE);
        // The play badge over the thumbnail appears only for video.
        itemBinding.ivThumbPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            // 16 dp converted to pixels by screen density; at density 3 the corners get a 48 px
            // radius.
            float radius = 16 * itemBinding.llVideo.getResources().getDisplayMetrics().density;
            itemBinding.llVideo.setOutlineProvider(new RoundRectOutlineProvider(radius));
            // Clipping to the outline is what makes the rounded corners apply to the video
            // content, not just the background.
            itemBinding.llVideo.setClipToOutline(true);
            PlpVideoPreviewHelper videoHelper = new PlpVideoPreviewHelper(activity, itemBinding, url, imageUrl);
            // Stored as playerVideo's tag for releaseHelpers, the same way the voice helper is
            // stored on ivVoicePlay.
            itemBinding.playerVideo.setTag(videoHelper);
            itemBinding.flThumb.setOnClickListener(new PlpVideoClickListener(videoHelper, 0));
        } else {
            // Photos load straight into the thumb, centre-cropped, with the request scoped to the
            // dialog's root view; no helper is stored, so there is nothing to release.
            Glide.with(itemBinding.rootView).load(url).centerCrop().into(itemBinding.ivThumb);
            itemBinding.flThumb.setOnClickListener(new PlpPhotoClickListener(activity, itemBinding,url));
        }
    }

    /**
     * Safe to call even when no helper was created: the instanceof checks skip null or foreign
     * tags. Clearing each tag afterwards means a second call does nothing.
     */
    public static void releaseHelpers(DialogPlpLaoBinding itemBinding) {
        View playVideo = itemBinding.playerVideo;
        View playVoice = itemBinding.ivVoicePlay;
        Object videoTag = playVideo.getTag();
        if (videoTag instanceof PlpVideoPreviewHelper) {
            ((PlpVideoPreviewHelper) videoTag).destroy();
            // The video helper is destroyed before the voice helper is released; each tag is
            // cleared right after its helper is freed.
            playVideo.setTag(null);
        }
        Object voiceTag = playVoice.getTag();
        if (voiceTag instanceof PlpVoicePlaybackHelper) {
            ((PlpVoicePlaybackHelper) voiceTag).release();
            playVoice.setTag(null);
        }
    }

}
