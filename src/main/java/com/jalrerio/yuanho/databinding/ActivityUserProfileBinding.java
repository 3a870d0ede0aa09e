/*
 * Binds the user profile screen. bind looks up every child view by ID under the given root and
 * hands the results, in a fixed order, to the constructor. The constructor stores each one under a
 * positional name (imageView1, textView3 …) and again under the screen's own name (ivBack,
 * tvAgeLocation …). inflate only inflates the layout and delegates to bind. tvSvip is filled after
 * construction, which makes it the one field that is not final.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.hjq.shape.view.ShapeTextView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLRelativeLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUserProfileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppBarLayout appBarLayout;
    public final LayoutVoiceCardFloatBinding layoutVoiceCardFloat;
    /**
     * The numbered fields carry no meaning by themselves; the constructor maps each to a named
     * alias. For example, imageView1 becomes ivBack and imageView7 becomes tvVip.
     */
    public final ImageView imageView1;
    public final ImageView imageView2;
    /**
     * These hold the views bound as ivBgTopBar and rlProfileHeader, typed with the noober
     * background library's view classes.
     */
    public final BLImageView blImageView;
    public final BLRelativeLayout blRelativeLayout;
    public final ImageView imageView3;
    public final ImageView imageView4;
    /**
     * One SVGAImageView serves as svgaImageView, giftAnimationView and ivGiftDh. Stopping it or
     * replacing its content through one name affects what the others show.
     */
    public final SVGAImageView svgaImageView;
    public final ImageView imageView5;
    public final MyImageView myImageView;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final ChipGroup chipGroup;
    /**
     * Looked up as mainNavigationBarPadding and exposed as both mainNavigationBarPadding and
     * spacer.
     */
    public final View view;
    public final SmartRefreshLayout smartRefreshLayout;
    /**
     * This is the view with ID rlTopBar. Like appBarLayout, it has no second name.
     */
    public final RelativeLayout relativeLayout;
    public final RecyclerView recyclerView;
    /**
     * textView1 is the tvFollow view, because bind passes tvFollow first among the plain text
     * views. The numbering follows bind's argument order.
     */
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    /**
     * Holds the nickname view, which is why tvNickName is typed ShapeTextView rather than
     * TextView.
     */
    public final ShapeTextView shapeTextView;
    public final TextView textView10;
    public final ImageView imageView9;
    public final ImageView imageView10;

    /** The same views under the names the profile screen reads (see bind for which is which). */
    public final LayoutVoiceCardFloatBinding includeVoiceFloat;
    public final ImageView ivBack;
    public final ImageView ivMore;
    public final BLImageView ivBgTopBar;
    public final BLRelativeLayout rlProfileHeader;
    public final ImageView ivSex;
    public final ImageView ivAudioSign;
    public final SVGAImageView giftAnimationView;
    public final SVGAImageView ivGiftDh;
    public final ImageView ivTxk;
    public final MyImageView ivHead;
    public final ImageView ivDjTb;
    /**
     * Typed ImageView: the view with ID tvVip is read as an image view. A layout in which that ID
     * belongs to a view of another type fails in bind with ClassCastException.
     */
    public final ImageView tvVip;
    public final ImageView ivGroupId2;
    public final LinearLayout llGiftWall;
    public final LinearLayout llGiftIcons;
    public final ChipGroup llTags;
    public final View mainNavigationBarPadding;
    public final View spacer;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvDynamic;
    public final ShapeTextView tvNickName;
    public final TextView tvHeaderTitle;
    public final TextView tvAgeLocation;
    public final TextView tvConstellation;
    public final TextView tvFollowCount;
    public final TextView tvFansCount;
    public final TextView tvLikeCount;
    public final TextView tvMatchScore;
    public final TextView tvEmptyDynamic;
    public final TextView tvFollow;
    public final TextView tvPrivateChat;
    public final ImageView ivBadgeVerifiable;
    public final ImageView ivBadgeRealPerson;
    /** Not among the constructor's views; bind sets it. */
    public TextView tvSvip;

    /**
     * Stores every argument as given, without null checks, then copies each one into its alias.
     * The parameter order must match bind's call exactly. Several neighbouring parameters share a
     * type, so swapping two would still compile but bind the wrong views.
     */
    public ActivityUserProfileBinding(RelativeLayout rootView, AppBarLayout appBarLayout, LayoutVoiceCardFloatBinding layoutVoiceCardFloat, ImageView imageView1, ImageView imageView2, BLImageView blImageView, BLRelativeLayout blRelativeLayout, ImageView imageView3, ImageView imageView4, SVGAImageView svgaImageView, ImageView imageView5, MyImageView myImageView, ImageView imageView6, ImageView imageView7, ImageView imageView8, LinearLayout linearLayout1, LinearLayout linearLayout2, ChipGroup chipGroup, View view, SmartRefreshLayout smartRefreshLayout, RelativeLayout relativeLayout, RecyclerView recyclerView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, ShapeTextView shapeTextView, TextView textView10, ImageView imageView9, ImageView imageView10) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.layoutVoiceCardFloat = layoutVoiceCardFloat;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.blImageView = blImageView;
        this.blRelativeLayout = blRelativeLayout;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.svgaImageView = svgaImageView;
        this.imageView5 = imageView5;
        this.myImageView = myImageView;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.chipGroup = chipGroup;
        this.view = view;
        this.smartRefreshLayout = smartRefreshLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.shapeTextView = shapeTextView;
        this.textView10 = textView10;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.includeVoiceFloat = layoutVoiceCardFloat;
        this.ivBack = imageView1;
        this.ivMore = imageView2;
        this.ivBgTopBar = blImageView;
        this.rlProfileHeader = blRelativeLayout;
        this.ivSex = imageView3;
        this.ivAudioSign = imageView4;
        this.giftAnimationView = svgaImageView;
        this.ivGiftDh = svgaImageView;
        this.ivTxk = imageView5;
        this.ivHead = myImageView;
        this.ivDjTb = imageView6;
        this.tvVip = imageView7;
        this.ivGroupId2 = imageView8;
        this.llGiftWall = linearLayout1;
        this.llGiftIcons = linearLayout2;
        this.llTags = chipGroup;
        this.mainNavigationBarPadding = view;
        this.spacer = view;
        this.refreshLayout = smartRefreshLayout;
        this.rvDynamic = recyclerView;
        this.tvNickName = shapeTextView;
        this.tvHeaderTitle = textView2;
        this.tvAgeLocation = textView3;
        this.tvConstellation = textView4;
        this.tvFollowCount = textView5;
        this.tvFansCount = textView6;
        this.tvLikeCount = textView7;
        this.tvMatchScore = textView8;
        this.tvEmptyDynamic = textView9;
        this.tvFollow = textView1;
        this.tvPrivateChat = textView10;
        this.ivBadgeVerifiable = imageView9;
        this.ivBadgeRealPerson = imageView10;
    }

    /**
     * Returns the root passed to bind, which was already cast to RelativeLayout there.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityUserProfileBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds getRoot() to its window
        // or container.
        return bind(inflater.inflate(R.layout.activity_user_profile, null, false));
    }

    /**
     * Each lookup relies on the generic return type of ViewBindings.findChildViewById, so the cast
     * to the parameter's type happens at the call, and a view of another type throws
     * ClassCastException there. A view absent from the layout is not checked here and reaches the
     * constructor as null, which leaves both of its names null.
     */
    public static ActivityUserProfileBinding bind(View root) {
        // Arguments are evaluated left to right, so a root that is not a RelativeLayout fails
        // before any lookup. Each lookup lands in the parameter at the same position. For example,
        // the R.id.giftAnimationView lookup fills svgaImageView, which is then stored under three
        // names.
        ActivityUserProfileBinding binding = new ActivityUserProfileBinding((RelativeLayout) root,
                ViewBindings.findChildViewById(root, R.id.appBarLayout),
                LayoutVoiceCardFloatBinding.bind(ViewBindings.findChildViewById(root, R.id.includeVoiceFloat)),
                ViewBindings.findChildViewById(root, R.id.ivBack), ViewBindings.findChildViewById(root, R.id.ivMore),
                ViewBindings.findChildViewById(root, R.id.ivBgTopBar), ViewBindings.findChildViewById(root, R.id.rlProfileHeader),
                ViewBindings.findChildViewById(root, R.id.ivSex), ViewBindings.findChildViewById(root, R.id.ivAudioSign),
                ViewBindings.findChildViewById(root, R.id.giftAnimationView), ViewBindings.findChildViewById(root, R.id.ivTxk),
                ViewBindings.findChildViewById(root, R.id.ivHead), ViewBindings.findChildViewById(root, R.id.ivDjTb),
                ViewBindings.findChildViewById(root, R.id.tvVip), ViewBindings.findChildViewById(root, R.id.ivGroupId2),
                ViewBindings.findChildViewById(root, R.id.llGiftWall), ViewBindings.findChildViewById(root, R.id.llGiftIcons),
                ViewBindings.findChildViewById(root, R.id.llTags), ViewBindings.findChildViewById(root, R.id.mainNavigationBarPadding),
                ViewBindings.findChildViewById(root, R.id.refreshLayout), ViewBindings.findChildViewById(root, R.id.rlTopBar),
                ViewBindings.findChildViewById(root, R.id.rvDynamic),
                ViewBindings.findChildViewById(root, R.id.tvFollow), ViewBindings.findChildViewById(root, R.id.tvHeaderTitle),
                ViewBindings.findChildViewById(root, R.id.tvAgeLocation), ViewBindings.findChildViewById(root, R.id.tvConstellation),
                ViewBindings.findChildViewById(root, R.id.tvFollowCount), ViewBindings.findChildViewById(root, R.id.tvFansCount),
                ViewBindings.findChildViewById(root, R.id.tvLikeCount), ViewBindings.findChildViewById(root, R.id.tvMatchScore),
                ViewBindings.findChildViewById(root, R.id.tvEmptyDynamic), ViewBindings.findChildViewById(root, R.id.tvNickName),
                ViewBindings.findChildViewById(root, R.id.tvPrivateChat),
                ViewBindings.findChildViewById(root, R.id.ivBadgeVerifiable), ViewBindings.findChildViewById(root, R.id.ivBadgeRealPerson));
        // Set after the constructor returns, so the constructor never sees it. If the layout lacks
        // tvSvip, the field stays null, because this lookup is not checked.
        binding.tvSvip = ViewBindings.findChildViewById(root, R.id.tvSvip);
        return binding;
    }
}
