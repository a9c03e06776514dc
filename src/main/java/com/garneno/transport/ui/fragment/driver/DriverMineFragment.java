/*
 * Shows the driver's waybills as a tabbed pager with one page per title in
 * ParamConst.DRIVER_PAGE_TITS. onCreateView inflates and caches the layout once; initView styles
 * the tab strip, attaches InfoFragmentAdapter to the pager, then initShowInfoTypes builds one
 * InfoType per title. The adapter's setupDatas picks the page fragment by matching each title and
 * writes that page's list endpoint into its InfoType. Only after the adapter is filled is the tab
 * strip bound to the pager, so it reads titles from an adapter that already has its pages.
 */
package com.garneno.transport.ui.fragment.driver;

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
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverMineFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private BaseViewPager mInfoListViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private InfoFragmentAdapter mInfoFragmentAdapter;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver","-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            // Inflated only on the first call; later calls return the cached tree so the adapter
            // and pages are not built again.
            mFragmentView = inflater.inflate(R.layout.activity_driver_mine_waybill_pager, container, false);
            initView();
        }
        return mFragmentView;
    }

    protected void initView() {
        ((TextView) mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_car_my_waybill);
        mInfoListViewPager = mFragmentView.findViewById(R.id.info_list_view_pager);
        mPagerSlidingTabStrip = mFragmentView.findViewById(R.id.tabs);
        // 标签栏指示器
        initPager();
        // Pages are added through this fragment's child manager, so they go with this fragment.
        mInfoFragmentAdapter = new InfoFragmentAdapter(getChildFragmentManager());
        mInfoListViewPager.setAdapter(mInfoFragmentAdapter);
        initShowInfoTypes();
    }

    /**
     * The strip gets a 1-pixel underline, 16 text size, a transparent divider and a 3-pixel
     * indicator in the selected color, with smooth scrolling on tab click turned off.
     */
    private void initPager() {
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setIndicatorHeight(3);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(false);
        // This fragment receives page events from the strip, but its three listener methods are
        // empty, so page changes trigger nothing here.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void initShowInfoTypes() {
        List<InfoType> showInfoTypes = new ArrayList<>();
        // Type ids are 1-based positions: the title at index 0 gets id "1", index 3 gets "4"; the
        // title text is what setupDatas matches to choose a fragment.
        for (int i = 0; i < ParamConst.DRIVER_PAGE_TITS.length; i++) {
            InfoType infoType = new InfoType(String.valueOf(i + 1), ParamConst.DRIVER_PAGE_TITS[i]);
            showInfoTypes.add(infoType);
        }

        mInfoFragmentAdapter.setupDatas(showInfoTypes);
        // Bound after setupDatas so the strip sees the filled adapter and its page titles.
        mPagerSlidingTabStrip.setViewPager(mInfoListViewPager);
    }

    /**
     * 切换进当前的时候重置界面
     */
    public void initTop() {
        // The strip is null until onCreateView has built the view, so a call before that does
        // nothing.
        if (mPagerSlidingTabStrip != null) {
            mPagerSlidingTabStrip.initView();
        }
    }

    /**
     * Required by OnPageChangeListener; none of the three callbacks change any state.
     */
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
     * Keeps the titles and the prebuilt page fragments in two lists indexed by position; getItem
     * hands out the prebuilt instances instead of creating new ones, and being static it holds no
     * reference to the outer fragment.
     */
    private static class InfoFragmentAdapter extends FragmentPagerAdapter {

        private List<RefreshRecycleFragment> mInfoTypeFragments;
        private List<InfoType> mShowTypes;

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles and fragments share positions only while each type in mShowTypes has produced a
         * fragment in setupDatas.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mShowTypes.get(position).infoTypeName;
        }

        @Override
        public RefreshRecycleFragment getItem(int position) {
            // Before setupDatas, or for a position past the list, this returns null.
            if (mInfoTypeFragments != null && mInfoTypeFragments.size() > position) {
                return mInfoTypeFragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, so it is 0 until setupDatas adds pages.
            return mInfoTypeFragments == null ? 0 : mInfoTypeFragments.size();
        }

        /**
         * A null or empty list is ignored and leaves the current pages unchanged.
         */
        public void setupDatas(List<InfoType> showInfoTypes) {
            if (showInfoTypes == null || showInfoTypes.size() == 0) {
                return;
            }
            this.mShowTypes = showInfoTypes;
            // The fragment list is created once and appended to, never cleared, so a second call
            // adds its pages after the existing ones.
            if (mInfoTypeFragments == null) {
                mInfoTypeFragments = new ArrayList<>();
            }
            for (InfoType showInfoType : mShowTypes) {
                RefreshRecycleFragment infoFragment = null;
                // Titles are matched by text against DRIVER_PAGE_TITS entries; the endpoint is
                // written into the InfoType before the fragment is built from that same InfoType.
                // The second title alone gets DriverTenderedFragment and no requestUrl, and a
                // title matching no entry adds no fragment.
                if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[0])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/contractList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[1])) {
                    infoFragment = new DriverTenderedFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                } else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[2])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/waitingList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[3])) {
                    // For example a title equal to DRIVER_PAGE_TITS[3] gets the run-list endpoint
                    // and a DriverWaybillListFragment.
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/runList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[4])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/arrivalsReceiptList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                } else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[5])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/payment.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }
                else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[6])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/evaluationList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }
                else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[7])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/doneList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }
                else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[8])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/cancelList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                } else if (StringUtils.equals(showInfoType.infoTypeName, ParamConst.DRIVER_PAGE_TITS[9])) {
                    showInfoType.requestUrl = "https://app.carrier.example/app/driver/abnormalList.json";
                    infoFragment = new DriverWaybillListFragment(showInfoType);
                    mInfoTypeFragments.add(infoFragment);
                }
            }
            // Tells the pager that the count and items changed so it rebuilds its pages from the
            // new lists.
            notifyDataSetChanged();
        }
    }
}
