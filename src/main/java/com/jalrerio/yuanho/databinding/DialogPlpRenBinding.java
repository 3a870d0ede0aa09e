/*
 * Holds typed references to the throw dialog's views and builds them from the dialog_plp_ren
 * layout. inflate always funnels into bind, which looks up forty-two ids one at a time under the
 * root, in the same order as the constructor's parameters. It breaks out of a labeled block at the
 * first id not found. The id variable tracks the lookup in progress, so the code after the block
 * can name exactly the missing view. On success the root is cast to LinearLayout and stored as
 * rootView and rootLayout, while etContent is also stored as contentInput.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.PlpVoiceWaveView;

/**
 * Views of the throw dialog (dialog_plp_ren): the text, topic and voice tabs and the send row.
 */
public final class DialogPlpRenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tabText;
    /**
     * textIndicator, mediaIndicator, voiceIndicator and voiceDisc are plain Views, so bind accepts
     * any view type under those ids.
     */
    public final View textIndicator;
    public final TextView tabMedia;
    public final View mediaIndicator;
    public final TextView tabVoice;
    public final View voiceIndicator;
    public final ImageView closeButton;
    public final LinearLayout textPanel;
    public final EditText etContent;
    public final LinearLayout tagContainer;
    public final LinearLayout layoutAddMedia;
    public final TextView pickImageButton;
    public final TextView pickVideoButton;
    public final FrameLayout layoutMediaPreview;
    public final ImageView ivMedia;
    public final ImageView ivVideoTag;
    public final ImageView removeMediaButton;
    /**
     * cbTop, cbThemeTop and cbVoiceTop are separate CheckBoxes; bind resolves all three, so the
     * layout must carry each of them.
     */
    public final CheckBox cbTop;
    public final LinearLayout mediaPanel;
    public final TextView themeType;
    public final TextView refreshThemeButton;
    public final TextView themeTitle;
    public final EditText etThemeContent;
    public final CheckBox cbThemeTop;
    public final TextView mediaTip;
    public final LinearLayout voicePanel;
    public final TextView voicePrompt;
    public final View voiceDisc;
    public final ImageView voiceButton;
    public final TextView voiceHint;
    public final TextView voiceTipBubble;
    public final TextView voiceIdleHint;
    /**
     * Custom PlpVoiceWaveView from the app's view package; the lookup for R.id.voiceWave is
     * assigned to this type, so a view of another type there fails with ClassCastException.
     */
    public final PlpVoiceWaveView voiceWave;
    public final TextView voiceTimer;
    public final TextView voiceActionButton;
    public final LinearLayout voicePreviewActions;
    public final TextView voiceListenButton;
    public final CheckBox cbVoiceTop;
    public final TextView remainingCountText;
    public final LinearLayout priceLayout;
    public final TextView priceText;
    public final TextView sendButton;
    /** The same views under the names the screen code reads. */
    public final LinearLayout rootLayout;
    public final EditText contentInput;

    /**
     * Stores each of the 43 arguments under the parameter's name with no checks; bind is the path
     * that guarantees none of them is null.
     */
    public DialogPlpRenBinding(LinearLayout rootView, TextView tabText, View textIndicator, TextView tabMedia, View mediaIndicator, TextView tabVoice, View voiceIndicator, ImageView closeButton, LinearLayout textPanel, EditText etContent, LinearLayout tagContainer, LinearLayout layoutAddMedia, TextView pickImageButton, TextView pickVideoButton, FrameLayout layoutMediaPreview, ImageView ivMedia, ImageView ivVideoTag, ImageView removeMediaButton, CheckBox cbTop, LinearLayout mediaPanel, TextView themeType, TextView refreshThemeButton, TextView themeTitle, EditText etThemeContent, CheckBox cbThemeTop, TextView mediaTip, LinearLayout voicePanel, TextView voicePrompt, View voiceDisc, ImageView voiceButton, TextView voiceHint, TextView voiceTipBubble, TextView voiceIdleHint, PlpVoiceWaveView voiceWave, TextView voiceTimer, TextView voiceActionButton, LinearLayout voicePreviewActions, TextView voiceListenButton, CheckBox cbVoiceTop, TextView remainingCountText, LinearLayout priceLayout, TextView priceText, TextView sendButton) {
        this.rootView = rootView;
        this.tabText = tabText;
        this.textIndicator = textIndicator;
        this.tabMedia = tabMedia;
        this.mediaIndicator = mediaIndicator;
        this.tabVoice = tabVoice;
        this.voiceIndicator = voiceIndicator;
        this.closeButton = closeButton;
        this.textPanel = textPanel;
        this.etContent = etContent;
        this.tagContainer = tagContainer;
        this.layoutAddMedia = layoutAddMedia;
        this.pickImageButton = pickImageButton;
        this.pickVideoButton = pickVideoButton;
        this.layoutMediaPreview = layoutMediaPreview;
        this.ivMedia = ivMedia;
        this.ivVideoTag = ivVideoTag;
        this.removeMediaButton = removeMediaButton;
        this.cbTop = cbTop;
        this.mediaPanel = mediaPanel;
        this.themeType = themeType;
        this.refreshThemeButton = refreshThemeButton;
        this.themeTitle = themeTitle;
        this.etThemeContent = etThemeContent;
        this.cbThemeTop = cbThemeTop;
        this.mediaTip = mediaTip;
        this.voicePanel = voicePanel;
        this.voicePrompt = voicePrompt;
        this.voiceDisc = voiceDisc;
        this.voiceButton = voiceButton;
        this.voiceHint = voiceHint;
        this.voiceTipBubble = voiceTipBubble;
        this.voiceIdleHint = voiceIdleHint;
        this.voiceWave = voiceWave;
        this.voiceTimer = voiceTimer;
        this.voiceActionButton = voiceActionButton;
        this.voicePreviewActions = voicePreviewActions;
        this.voiceListenButton = voiceListenButton;
        this.cbVoiceTop = cbVoiceTop;
        this.remainingCountText = remainingCountText;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.sendButton = sendButton;
        // Aliases are set from the parameters, so rootLayout == rootView and contentInput ==
        // etContent hold for every instance.
        this.rootLayout = rootView;
        this.contentInput = etContent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the three-argument overload never reaches addView.
     */
    public static DialogPlpRenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root by hand only when attachToParent is true; parent must
     * then be non-null. A non-null parent with false still supplies layout params for the root.
     */
    public static DialogPlpRenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_plp_ren, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up under the root; a missing one ends in the error below. */
    public static DialogPlpRenBinding bind(View root) {
        // Starts at 0 but is reassigned before each lookup. Every path out of the block either
        // returns or breaks right after a lookup, so 0 never reaches getResourceName.
        int id = 0;
        // The labeled block lets one error path at the end serve all forty-two lookups: break
        // missing jumps past the return to the code after the block.
        missing:
        {
            // id is set before each lookup so that, when a break happens, it still names the view
            // that was not found.
            id = R.id.tabText;
            // findChildViewById is generic, so assigning its result to TextView inserts a cast; a
            // view of another type under this id throws ClassCastException here instead of being
            // reported as missing.
            TextView tabText = ViewBindings.findChildViewById(root, id);
            if (tabText == null) {
                break missing;
            }
            // Plain View target: any view type under R.id.textIndicator passes.
            id = R.id.textIndicator;
            View textIndicator = ViewBindings.findChildViewById(root, id);
            if (textIndicator == null) {
                break missing;
            }
            id = R.id.tabMedia;
            TextView tabMedia = ViewBindings.findChildViewById(root, id);
            if (tabMedia == null) {
                break missing;
            }
            id = R.id.mediaIndicator;
            View mediaIndicator = ViewBindings.findChildViewById(root, id);
            if (mediaIndicator == null) {
                break missing;
            }
            id = R.id.tabVoice;
            TextView tabVoice = ViewBindings.findChildViewById(root, id);
            if (tabVoice == null) {
                break missing;
            }
            id = R.id.voiceIndicator;
            View voiceIndicator = ViewBindings.findChildViewById(root, id);
            if (voiceIndicator == null) {
                break missing;
            }
            // closeButton ends the tab row lookups; the ones after it belong to the text panel.
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missing;
            }
            id = R.id.textPanel;
            LinearLayout textPanel = ViewBindings.findChildViewById(root, id);
            if (textPanel == null) {
                break missing;
            }
            // etContent feeds both the etContent field and its contentInput alias; only this one
            // lookup is made for them.
            id = R.id.etContent;
            EditText etContent = ViewBindings.findChildViewById(root, id);
            if (etContent == null) {
                break missing;
            }
            id = R.id.tagContainer;
            LinearLayout tagContainer = ViewBindings.findChildViewById(root, id);
            if (tagContainer == null) {
                break missing;
            }
            id = R.id.layoutAddMedia;
            LinearLayout layoutAddMedia = ViewBindings.findChildViewById(root, id);
            if (layoutAddMedia == null) {
                break missing;
            }
            id = R.id.pickImageButton;
            TextView pickImageButton = ViewBindings.findChildViewById(root, id);
            if (pickImageButton == null) {
                break missing;
            }
            id = R.id.pickVideoButton;
            TextView pickVideoButton = ViewBindings.findChildViewById(root, id);
            if (pickVideoButton == null) {
                break missing;
            }
            // The only FrameLayout target in this method; a different container type here throws
            // ClassCastException.
            id = R.id.layoutMediaPreview;
            FrameLayout layoutMediaPreview = ViewBindings.findChildViewById(root, id);
            if (layoutMediaPreview == null) {
                break missing;
            }
            id = R.id.ivMedia;
            ImageView ivMedia = ViewBindings.findChildViewById(root, id);
            if (ivMedia == null) {
                break missing;
            }
            id = R.id.ivVideoTag;
            ImageView ivVideoTag = ViewBindings.findChildViewById(root, id);
            if (ivVideoTag == null) {
                break missing;
            }
            id = R.id.removeMediaButton;
            ImageView removeMediaButton = ViewBindings.findChildViewById(root, id);
            if (removeMediaButton == null) {
                break missing;
            }
            // The first of three CheckBox lookups; cbThemeTop and cbVoiceTop follow later.
            id = R.id.cbTop;
            CheckBox cbTop = ViewBindings.findChildViewById(root, id);
            if (cbTop == null) {
                break missing;
            }
            id = R.id.mediaPanel;
            LinearLayout mediaPanel = ViewBindings.findChildViewById(root, id);
            if (mediaPanel == null) {
                break missing;
            }
            id = R.id.themeType;
            TextView themeType = ViewBindings.findChildViewById(root, id);
            if (themeType == null) {
                break missing;
            }
            id = R.id.refreshThemeButton;
            TextView refreshThemeButton = ViewBindings.findChildViewById(root, id);
            if (refreshThemeButton == null) {
                break missing;
            }
            id = R.id.themeTitle;
            TextView themeTitle = ViewBindings.findChildViewById(root, id);
            if (themeTitle == null) {
                break missing;
            }
            // A second EditText after etContent; unlike etContent it gets no alias.
            id = R.id.etThemeContent;
            EditText etThemeContent = ViewBindings.findChildViewById(root, id);
            if (etThemeContent == null) {
                break missing;
            }
            id = R.id.cbThemeTop;
            CheckBox cbThemeTop = ViewBindings.findChildViewById(root, id);
            if (cbThemeTop == null) {
                break missing;
            }
            id = R.id.mediaTip;
            TextView mediaTip = ViewBindings.findChildViewById(root, id);
            if (mediaTip == null) {
                break missing;
            }
            id = R.id.voicePanel;
            LinearLayout voicePanel = ViewBindings.findChildViewById(root, id);
            if (voicePanel == null) {
                break missing;
            }
            id = R.id.voicePrompt;
            TextView voicePrompt = ViewBindings.findChildViewById(root, id);
            if (voicePrompt == null) {
                break missing;
            }
            // voiceDisc is looked up as a plain View, like the three tab indicators.
            id = R.id.voiceDisc;
            View voiceDisc = ViewBindings.findChildViewById(root, id);
            if (voiceDisc == null) {
                break missing;
            }
            id = R.id.voiceButton;
            ImageView voiceButton = ViewBindings.findChildViewById(root, id);
            if (voiceButton == null) {
                break missing;
            }
            id = R.id.voiceHint;
            TextView voiceHint = ViewBindings.findChildViewById(root, id);
            if (voiceHint == null) {
                break missing;
            }
            id = R.id.voiceTipBubble;
            TextView voiceTipBubble = ViewBindings.findChildViewById(root, id);
            if (voiceTipBubble == null) {
                break missing;
            }
            id = R.id.voiceIdleHint;
            TextView voiceIdleHint = ViewBindings.findChildViewById(root, id);
            if (voiceIdleHint == null) {
                break missing;
            }
            // If R.id.voiceWave is missing, id stays R.id.voiceWave and the break skips the nine
            // lookups after it. The error text then ends with the resource name for voiceWave, of
            // the form package:id/voiceWave.
            id = R.id.voiceWave;
            PlpVoiceWaveView voiceWave = ViewBindings.findChildViewById(root, id);
            if (voiceWave == null) {
                break missing;
            }
            id = R.id.voiceTimer;
            TextView voiceTimer = ViewBindings.findChildViewById(root, id);
            if (voiceTimer == null) {
                break missing;
            }
            id = R.id.voiceActionButton;
            TextView voiceActionButton = ViewBindings.findChildViewById(root, id);
            if (voiceActionButton == null) {
                break missing;
            }
            id = R.id.voicePreviewActions;
            LinearLayout voicePreviewActions = ViewBindings.findChildViewById(root, id);
            if (voicePreviewActions == null) {
                break missing;
            }
            id = R.id.voiceListenButton;
            TextView voiceListenButton = ViewBindings.findChildViewById(root, id);
            if (voiceListenButton == null) {
                break missing;
            }
            id = R.id.cbVoiceTop;
            CheckBox cbVoiceTop = ViewBindings.findChildViewById(root, id);
            if (cbVoiceTop == null) {
                break missing;
            }
            // The last four lookups cover the count, price and send views; each still ends the
            // method on a miss.
            id = R.id.remainingCountText;
            TextView remainingCountText = ViewBindings.findChildViewById(root, id);
            if (remainingCountText == null) {
                break missing;
            }
            id = R.id.priceLayout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(root, id);
            if (priceLayout == null) {
                break missing;
            }
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(root, id);
            if (priceText == null) {
                break missing;
            }
            // Last lookup; only when it succeeds does control reach the constructor call.
            id = R.id.sendButton;
            TextView sendButton = ViewBindings.findChildViewById(root, id);
            if (sendButton == null) {
                break missing;
            }
            // Arguments follow the lookup order above. root is cast to LinearLayout, so a root of
            // another type throws ClassCastException even after all its children were found.
            return new DialogPlpRenBinding((LinearLayout) root, tabText, textIndicator, tabMedia, mediaIndicator, tabVoice, voiceIndicator, closeButton, textPanel, etContent, tagContainer, layoutAddMedia, pickImageButton, pickVideoButton, layoutMediaPreview, ivMedia, ivVideoTag, removeMediaButton, cbTop, mediaPanel, themeType, refreshThemeButton, themeTitle, etThemeContent, cbThemeTop, mediaTip, voicePanel, voicePrompt, voiceDisc, voiceButton, voiceHint, voiceTipBubble, voiceIdleHint, voiceWave, voiceTimer, voiceActionButton, voicePreviewActions, voiceListenButton, cbVoiceTop, remainingCountText, priceLayout, priceText, sendButton);
        }
        // Reached only through break missing, with id holding the failed lookup; getResourceName
        // turns it into a readable name for the message. The null below is returned only if this
        // call returns.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
        return null;
    }
}
