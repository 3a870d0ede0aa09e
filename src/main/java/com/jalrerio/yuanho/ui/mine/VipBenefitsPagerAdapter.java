/*
 * Supplies ViewPager2 with one VipBenefitsFragment per bean, passing each bean through the
 * fragment arguments rather than a constructor.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalrerio.yuanho.ui.bean.VipBenefitsBean;

import java.util.ArrayList;

public class VipBenefitsPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<VipBenefitsBean> beans;

    public VipBenefitsPagerAdapter(VipBenefitsActivity activity, ArrayList<VipBenefitsBean> beans) {
        super(activity);
        this.beans = beans;
    }

    @Override
    public Fragment createFragment(int position) {
        // The position must be below beans.size(); getItemCount keeps ViewPager2 within that
        // range.
        VipBenefitsBean bean = beans.get(position);
        VipBenefitsFragment fragment = new VipBenefitsFragment();
        Bundle args = new Bundle();
        // Serialized under the same key that VipBenefitsFragment reads in onViewCreated.
        args.putSerializable("vip_benefits_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages instead of failing.
        return beans == null ? 0 : beans.size();
    }
}
