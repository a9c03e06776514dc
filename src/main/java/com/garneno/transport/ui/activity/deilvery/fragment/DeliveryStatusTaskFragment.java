/*
 * Shows a titled pager with one tab per delivery status, each tab holding its own task list
 * fragment. initView sets the title and styles the tab strip, then attaches an adapter backed by
 * the child fragment manager. It fills that adapter with one DeliveryStatusTaskContentFragment per
 * status and binds the tab strip to the pager last. The page-change callbacks registered on the
 * strip do nothing.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.garneno.transport.R;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.fragment.BaseFragment;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.util.android.logger.Logger;
import com.util.android.widgets.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class DeliveryStatusTaskFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    private BaseViewPager mInfoListViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private InfoFragmentAdapter mInfoFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The view and its pager are built once; a later call returns the cached view as it is.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_delivery_waybill, container, false);
            initView();
        }
        return mFragmentView;
    }


    protected void initView() {
        TextView title_tv = mFragmentView.findViewById(R.id.title_tv);
        title_tv.setText(R.string.tab_delivery_my_waybill);
        mInfoListViewPager = mFragmentView.findViewById(R.id.info_list_view_pager);
        mPagerSlidingTabStrip = mFragmentView.findViewById(R.id.tabs);
        // The strip is styled before it is bound to the pager in initShowInfoTypes.
        initPager();
        // The pages are nested in this fragment, so they are registered with its child fragment
        // manager.
        mInfoFragmentAdapter = new InfoFragmentAdapter(getChildFragmentManager());
        mInfoListViewPager.setAdapter(mInfoFragmentAdapter);
        initShowInfoTypes();
    }

    private void initPager() {
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setIndicatorHeight(3);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(false);
        // This fragment becomes the strip's page listener, but the three callbacks below are
        // empty.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void initShowInfoTypes() {
        List<InfoType> showInfoTypes = new ArrayList<>();
        // The loop runs over the titles and pairs index i with DELIVERY_STATUS[i]. DELIVERY_STATUS
        // must have at least as many entries, or the lookup throws.
        for (int i = 0; i < ParamConst.DELIVERY_PAGE_TITS.length; i++) {
            InfoType infoType = new InfoType(ParamConst.DELIVERY_STATUS[i], ParamConst.DELIVERY_PAGE_TITS[i]);
            showInfoTypes.add(infoType);
        }
        mInfoFragmentAdapter.setupDatas(showInfoTypes);
        // Bound after setupDatas, so the strip reads the final page count and the titles.
        mPagerSlidingTabStrip.setViewPager(mInfoListViewPager);

    }

    /**
     * Does nothing until initView has found the strip.
     */
    public void initTop(){
        if(mPagerSlidingTabStrip!=null){
            mPagerSlidingTabStrip.initView();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps the types and their fragments in the same order, so position i names the tab and
     * supplies its page. All fragments are created up front in setupDatas.
     */
    private static class InfoFragmentAdapter extends FragmentPagerAdapter {

        private List<InfoType> mShowTypes;
        private List<RefreshRecycleFragment> mInfoTypeFragments;

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mShowTypes.get(position).infoTypeName;
        }

        @Override
        public RefreshRecycleFragment getItem(int position) {
            // Positions past the created fragments return null.
            if (mInfoTypeFragments != null && mInfoTypeFragments.size() > position) {
                return mInfoTypeFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Before setupDatas the count is 0, so getPageTitle is not reached while mShowTypes is
            // still null.
            if (mInfoTypeFragments == null)
                return 0;
            else
                return mInfoTypeFragments.size();
        }

        /**
         * Null or empty input leaves the adapter as it was. Another call replaces mShowTypes but
         * adds new fragments after the ones already in the list.
         */
        public void setupDatas(List<InfoType> data) {
            if (data == null || data.size() == 0) {
                return;
            }
            this.mShowTypes = data;
            RefreshRecycleFragment fragment;

            if (mInfoTypeFragments == null) {
                mInfoTypeFragments = new ArrayList<>();

            }
            for (InfoType type : mShowTypes) {
                // Each fragment stores its type in arguments, so it lists that status even when
                // the system recreates it.
                fragment = new DeliveryStatusTaskContentFragment(type);
                this.mInfoTypeFragments.add(fragment);
            }
            // Tells the pager the count has changed so it builds the new pages.
            this.notifyDataSetChanged();
        }
    }
}
