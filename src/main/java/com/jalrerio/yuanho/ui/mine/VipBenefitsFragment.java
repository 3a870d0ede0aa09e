/*
 * Renders one VIP tier card inside a pager. onCreateView inflates the layout and collects its
 * required children into a binding, then onViewCreated reads the serialized tier bean from the
 * fragment arguments and styles and fills that binding. The tier selects the card, panel and
 * button backgrounds plus one accent text colour, while the activated flag and the higher-tier
 * block decide which texts show and whether the action button responds. onDestroyView clears the
 * binding, so anything touching it must run between view creation and destruction.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.FragmentVipBenefitsBinding;
import com.jalrerio.yuanho.ui.adapter.MiscClickListener;
import com.jalrerio.yuanho.ui.adapter.VipPrivilegeAdapter;
import com.jalrerio.yuanho.ui.bean.VipBenefitsBean;

public class VipBenefitsFragment extends Fragment {

    /**
     * Holds the views found in onCreateView; it is null before that and after onDestroyView.
     */
    public FragmentVipBenefitsBinding binding;
    /**
     * Set only from the fragment arguments in onViewCreated.
     */
    public VipBenefitsBean benefitsBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_benefits, container, false);
        // Each required child is looked up in turn, and id always holds the one being checked, so
        // when a lookup fails the error below names exactly that view.
        int id = R.id.clBottom;
        ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clBottom != null) {
            id = R.id.clCard;
            ConstraintLayout clCard = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (clCard != null) {
                id = R.id.llActionBtn;
                LinearLayout llActionBtn = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llActionBtn != null) {
                    id = R.id.llPriceRow;
                    LinearLayout llPriceRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llPriceRow != null) {
                        id = R.id.llPrivilegePanel;
                        LinearLayout llPrivilegePanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llPrivilegePanel != null) {
                            id = R.id.nsvContent;
                            // The scroll container, tvOpenNow and tvPrivilegeTitle are only
                            // checked for presence; the binding keeps no reference to them.
                            if ((NestedScrollView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.rvPrivilege;
                                RecyclerView rvPrivilege = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (rvPrivilege != null) {
                                    id = R.id.tvActivated;
                                    TextView tvActivated = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvActivated != null) {
                                        id = R.id.tvAgreement;
                                        TextView tvAgreement = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvAgreement != null) {
                                            id = R.id.tvDailyPrice;
                                            TextView tvDailyPrice = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvDailyPrice != null) {
                                                id = R.id.tvExpire;
                                                TextView tvExpire = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvExpire != null) {
                                                    id = R.id.tvInactiveHint;
                                                    TextView tvInactiveHint = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvInactiveHint != null) {
                                                        id = R.id.tvOpenNow;
                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                            id = R.id.tvPeriod;
                                                            TextView tvPeriod = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvPeriod != null) {
                                                                id = R.id.tvPrice;
                                                                TextView tvPrice = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvPrice != null) {
                                                                    id = R.id.tvPrivilegeTitle;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                        id = R.id.tvRenewChannel;
                                                                        TextView tvRenewChannel = (TextView) ViewBindings.findChildViewById(view,
                                                                                id);
                                                                        if (tvRenewChannel != null) {
                                                                            id = R.id.tvTierName;
                                                                            TextView tvTierName = (TextView) ViewBindings.findChildViewById(view,
                                                                                    id);
                                                                            if (tvTierName != null) {
                                                                                // Reached only when every lookup succeeded; the
                                                                                // inflated root itself has to be a ConstraintLayout
                                                                                // for this cast.
                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                binding = new FragmentVipBenefitsBinding(root,
                                                                                        clBottom, clCard, llActionBtn, llPriceRow,
                                                                                        llPrivilegePanel, rvPrivilege, tvActivated,
                                                                                        tvAgreement, tvDailyPrice, tvExpire,
                                                                                        tvInactiveHint, tvPeriod, tvPrice,
                                                                                        tvRenewChannel, tvTierName);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // id that failed.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        // This null is returned only if the reporting call above returns normally.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views after they are destroyed; any later access
        // through binding would hit null.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one VipBenefitsPagerAdapter writes in createFragment.
            benefitsBean = (VipBenefitsBean) getArguments().getSerializable("vip_benefits_bean");
        }
        
        // Without a bean the layout keeps its inflated defaults: no styling, no texts, no adapter
        // and no click listener.
        if (benefitsBean == null) return;

        int carBgRes;
        int panelBgRes;
        int btnBgRes;
        int accentColor;

        // Tiers 2 and 1 get their own art, and 0 or any unknown tier uses the default set; for
        // example, tier 1 gives the diamond card, panel and button with accent 0xFF440080.
        switch (benefitsBean.getTier()) {
            case 2:
                carBgRes = R.mipmap.bg_vip_card_zhizhun;
                panelBgRes = R.drawable.bg_vip_panel_supreme;
                btnBgRes = R.drawable.bg_vip_btn_supreme;
                accentColor = 0xFF5E0A0B;
                break;
            case 1:
                carBgRes = R.mipmap.bg_vip_card_zhuanshi;
                panelBgRes = R.drawable.bg_vip_panel_diamond;
                btnBgRes = R.drawable.bg_vip_btn_diamond;
                accentColor = 0xFF440080;
                break;
            default:
                carBgRes = R.mipmap.bg_vip_card_baiyin;
                panelBgRes = R.drawable.bg_vip_panel_silver;
                btnBgRes = R.drawable.bg_vip_btn_silver;
                accentColor = 0xFF095B8D;
                break;
        }

        binding.clCard.setBackgroundResource(carBgRes);
        binding.llPrivilegePanel.setBackgroundResource(panelBgRes);
        // The bottom bar reuses the panel background rather than a resource of its own.
        binding.clBottom.setBackgroundResource(panelBgRes);
        binding.llActionBtn.setBackgroundResource(btnBgRes);

        // The four status texts share one accent so they match the tier's card.
        binding.tvTierName.setTextColor(accentColor);
        binding.tvRenewChannel.setTextColor(accentColor);
        binding.tvExpire.setTextColor(accentColor);
        binding.tvInactiveHint.setTextColor(accentColor);

        binding.tvTierName.setText(benefitsBean.getTierName());
        
        boolean activated = benefitsBean.isActivated();
        
        if (activated) {
            binding.tvRenewChannel.setVisibility(View.VISIBLE);
            binding.tvExpire.setVisibility(View.VISIBLE);
            binding.tvInactiveHint.setVisibility(View.GONE);
            
            // The renew channel text is used only when auto-renew is on and a channel name exists;
            // an activated tier without both shows the generic opened-success label instead.
            if (benefitsBean.isAutoRenew() && !TextUtils.isEmpty(benefitsBean.getRenewChannel())) {
                binding.tvRenewChannel.setText(benefitsBean.getRenewChannel());
            } else {
                binding.tvRenewChannel.setText(R.string.label_vip_opened_success);
            }
            binding.tvExpire.setText(benefitsBean.getExpireText());
        } else {
            binding.tvRenewChannel.setVisibility(View.GONE);
            binding.tvExpire.setVisibility(View.GONE);
            binding.tvInactiveHint.setVisibility(View.VISIBLE);
            // An empty or null hint from the bean falls back to the default inactive-hint string.
            binding.tvInactiveHint.setText(TextUtils.isEmpty(benefitsBean.getInactiveHint()) ? getString(R.string.label_vip_inactive_hint) : benefitsBean.getInactiveHint());
        }

        // Privileges are laid out three per row.
        binding.rvPrivilege.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(benefitsBean.getPrivileges());
        binding.rvPrivilege.setAdapter(adapter);
        // Nested scrolling is turned off so the grid moves with the surrounding NestedScrollView
        // instead of scrolling by itself.
        binding.rvPrivilege.setNestedScrollingEnabled(false);

        // Full opacity is set first so that only the blocked branch below dims the button.
        binding.llActionBtn.setAlpha(1.0f);
        
        // Activation is checked before the higher-tier block, so an activated tier never shows the
        // blocked label even when both flags are true.
        if (benefitsBean.isActivated()) {
            binding.tvActivated.setVisibility(View.VISIBLE);
            binding.tvActivated.setText(R.string.label_vip_enjoying);
            binding.llPriceRow.setVisibility(View.GONE);
            binding.tvPeriod.setVisibility(View.GONE);
            binding.tvAgreement.setVisibility(View.GONE);
            binding.llActionBtn.setClickable(false);
            binding.llActionBtn.setOnClickListener(null);
        } else if (benefitsBean.isBlockedByHigherTier()) {
            binding.tvActivated.setVisibility(View.VISIBLE);
            binding.tvActivated.setText(R.string.label_vip_higher_tier_blocked);
            binding.llPriceRow.setVisibility(View.GONE);
            binding.tvPeriod.setVisibility(View.GONE);
            binding.tvAgreement.setVisibility(View.GONE);
            binding.llActionBtn.setAlpha(0.7f);
            binding.llActionBtn.setClickable(false);
            binding.llActionBtn.setOnClickListener(null);
        } else {
            binding.tvActivated.setVisibility(View.GONE);
            binding.llPriceRow.setVisibility(View.VISIBLE);
            binding.tvPeriod.setVisibility(View.VISIBLE);
            binding.tvAgreement.setVisibility(View.VISIBLE);
            binding.tvPrice.setText(benefitsBean.getPriceText());
            binding.tvDailyPrice.setText(benefitsBean.getDailyPriceText());
            binding.tvPeriod.setText(benefitsBean.getPeriodText());
            // Only this purchasable state makes the button clickable; its listener is a
            // MiscClickListener created with code 12.
            binding.llActionBtn.setClickable(true);
            binding.llActionBtn.setOnClickListener(new MiscClickListener(12));
        }
    }
}
