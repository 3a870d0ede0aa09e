/*
 * Hosts the community feed screen with three tabs (recommend 1, follow 2, merchant 4). Each tab is
 * backed by a DynamicListFragment that is kept in a map and switched by hide/show transactions
 * inside the rlShareContent container. onCreateView builds the binding by hand. init restores any
 * tagged list fragments left by the fragment manager, wires the clicks and opens tab 1, and
 * selectTab does every later switch. Theme and a once-per-visit page-enter event are refreshed
 * from onResume and whenever the fragment is shown again; pageEnterLogged is cleared on pause or
 * hide so the next visit logs again.
 */
package com.jalrerio.yuanho.ui.share;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.FragmentDynamicBinding;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

public class DynamicFragment extends BaseFragment {

    /**
     * Null until onCreateView succeeds; setHeaderVisible and applyTheme check it because they are
     * public and can run outside that window.
     */
    public FragmentDynamicBinding binding;

    /**
     * The activity's fragment manager rather than a child manager, so list fragments are added to
     * and looked up at activity level by their "dynamic_" tags.
     */
    public FragmentManager fragmentManager;
    /**
     * 推荐1，关注2，商家4
     */
    public int feedType = 1;

    /**
     * One list fragment per feed type, created lazily in selectTab or refilled from the fragment
     * manager in init; an entry stays for the fragment's life so switching back reuses the same
     * list.
     */
    public HashMap<Integer, BaseFragment> fragmentsByType;
    /**
     * The list currently shown; it is null until the first selectTab, which is why selectTab's
     * early return also checks it.
     */
    public BaseFragment currentFragment;

    /**
     * True once community_page_enter has been sent for the current visible period.
     */
    public boolean pageEnterLogged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // Look up every required view; the id of the first missing one is reported
        int id = R.id.ivFollowIndicator;
        ImageView ivFollowIndicator = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivFollowIndicator != null) {
            id = R.id.ivMerchantIndicator;
            ImageView ivMerchantIndicator = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivMerchantIndicator != null) {
                id = R.id.ivRecommendIndicator;
                ImageView ivRecommendIndicator = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivRecommendIndicator != null) {
                    id = R.id.llHeader;
                    // llHeader must exist but is not kept in the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.llTabFollow;
                        LinearLayout llTabFollow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llTabFollow != null) {
                            id = R.id.llTabMerchant;
                            LinearLayout llTabMerchant = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (llTabMerchant != null) {
                                id = R.id.llTabRecommend;
                                LinearLayout llTabRecommend = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (llTabRecommend != null) {
                                    id = R.id.rlShareContent;
                                    // rlShareContent is only checked here; selectTab later uses
                                    // its id as the container for the list fragments.
                                    if ((FrameLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tvFollowTab;
                                        TextView tvFollowTab = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvFollowTab != null) {
                                            id = R.id.tvMerchantTab;
                                            TextView tvMerchantTab = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvMerchantTab != null) {
                                                id = R.id.tvPublish;
                                                TextView tvPublish = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvPublish != null) {
                                                    id = R.id.tvRecommend;
                                                    TextView tvRecommend = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvRecommend != null) {
                                                        // The layout root is cast to LinearLayout, so a
                                                        // different root type fails with ClassCastException.
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new FragmentDynamicBinding(root,
                                                                ivFollowIndicator, ivMerchantIndicator, ivRecommendIndicator,
                                                                llTabFollow, llTabMerchant, llTabRecommend, tvFollowTab,
                                                                tvMerchantTab, tvPublish, tvRecommend);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's id, e.g. a missing
        // ivMerchantIndicator is named in the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentsByType = new HashMap<>();
        // Lists restored by the fragment manager are reused and hidden until selectTab shows one.
        FragmentTransaction restoreFt = fragmentManager.beginTransaction();
        // These tags match the ones selectTab adds with, so after the activity is recreated the
        // old lists are found instead of being added a second time.
        for (int type : new int[]{1, 2, 4}) {
            Fragment restored = fragmentManager.findFragmentByTag("dynamic_" + type);
            // instanceof also filters out a null lookup.
            if (restored instanceof BaseFragment) {
                fragmentsByType.put(type, (BaseFragment) restored);
                restoreFt.hide(restored);
            }
        }
        // Committed even when nothing was restored; these hides are queued before the transaction
        // in which selectTab shows one list.
        restoreFt.commit();

        // Each view gets the same listener class with its own integer code.
        binding.llTabFollow.setOnClickListener(new DynamicFragmentClickListener(this, 1));
        binding.llTabRecommend.setOnClickListener(new DynamicFragmentClickListener(this, 0));
        binding.llTabMerchant.setOnClickListener(new DynamicFragmentClickListener(this, 2));
        binding.tvPublish.setOnClickListener(new DynamicFragmentClickListener(this, 3));
        applyTheme();

        // currentFragment is still null here, so this call is not skipped even though feedType
        // already equals 1; passing false keeps start-up out of the tab-click event.
        selectTab(1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // logPageEnter does nothing while the fragment is hidden or already logged for this visit.
        applyTheme();
        logPageEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the next onResume log a new page entry.
        pageEnterLogged = false;
    }

    /**
     * 切换 Fragment
     *
     * @param feedTypeKey 切换 Tab
     */
    public void selectTab(int feedTypeKey, boolean fromUserTab) {
        // Re-selecting the shown tab does nothing; the null check lets the first call through
        // while feedType still holds its default 1.
        if (feedTypeKey == feedType && currentFragment != null) {
            return;
        }
        // Only user taps on recommend (sent as "all") or merchant are tracked; the follow tab and
        // calls made from code are not.
        if (fromUserTab && (feedTypeKey == 1 || feedTypeKey == 4)) {
            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("tab_type", feedTypeKey == 4 ? "merchant" : "all");
            UmengAnalytics.trackEvent(requireContext(), "merchandynamic_tab_click", params);
        }
        feedType = feedTypeKey;

        // All three tabs are restyled so that the previously selected one is reset.
        updateTabStyle(binding.tvRecommend, binding.ivRecommendIndicator, feedType == 1);
        updateTabStyle(binding.tvFollowTab, binding.ivFollowIndicator, feedType == 2);
        updateTabStyle(binding.tvMerchantTab, binding.ivMerchantIndicator, feedType == 4);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        BaseFragment targetFragment = fragmentsByType.get(feedType);
        // On the first visit to a type, a new list gets a feed_type argument and is added under
        // "dynamic_<type>", the tag init looks up. Example: going from 1 to 4 for the first time
        // adds dynamic_4, hides the type-1 list and shows the new one in a single transaction.
        if (targetFragment == null) {
            targetFragment = new DynamicListFragment();
            Bundle args = new Bundle();
            args.putInt("feed_type", feedType);
            targetFragment.setArguments(args);
            fragmentsByType.put(feedType, targetFragment);
            ft.add(R.id.rlShareContent, targetFragment, "dynamic_" + feedType);
        }

        // Hiding instead of removing keeps each list's view alive between switches.
        if (currentFragment != null && currentFragment != targetFragment) {
            ft.hide(currentFragment);
        }
        ft.show(targetFragment);

        currentFragment = targetFragment;
        // commit runs asynchronously, but currentFragment is already updated, so a quick second
        // call hides the right fragment.
        ft.commit();
    }

    public void setHeaderVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        binding.llTabMerchant.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the merchant tab while it is selected falls back to recommend so no hidden tab
        // stays current.
        if (!visible && feedType == 4) {
            selectTab(1, false);
        }
    }

    public void applyTheme() {
        // requireActivity and getResources would throw while detached, so the method returns early
        // then.
        if (binding == null || getContext() == null || getActivity() == null) {
            return;
        }
        ThemeManager.apply(requireActivity());
        binding.getRoot().setBackgroundColor(getResources().getColor(R.color.theme_bg_primary));
    }

    public void updateTabStyle(TextView tab, View indicator, boolean selected) {
        // Selected tabs use 18sp bold in theme_text_primary; the others use 14sp normal in
        // theme_text_hint.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18f : 14f);
        tab.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        int selectedColor = getResources().getColor(R.color.theme_text_primary);
        int normalColor = getResources().getColor(R.color.theme_text_hint);
        tab.setTextColor(selected ? selectedColor : normalColor);
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift
        // when the selection changes.
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it returns to the recommend tab; if that tab is
        // already current, selectTab returns early.
        if (!hidden) {
            applyTheme();
            selectTab(1, false);
            logPageEnter();
        } else {
            pageEnterLogged = false;
        }
    }

    public void logPageEnter() {
        // Logs at most once per visible period, since both onResume and onHiddenChanged(false)
        // call this.
        if (pageEnterLogged || getContext() == null || isHidden()) {
            return;
        }
        pageEnterLogged = true;
        UmengAnalytics.trackEvent(requireContext(), "community_page_enter", UmengAnalytics.createEnterParams("tab_bar"));
    }

}
