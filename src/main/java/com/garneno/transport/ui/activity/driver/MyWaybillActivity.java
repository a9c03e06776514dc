/*
 * Shows the driver's waybills as swipeable tabs, one per title in ParamConst.DRIVER_PAGE_TITS.
 * initView styles the tab strip, builds the adapter, and fills it with one InfoType per title.
 * Only after that is the strip bound to the pager, so the strip sees the finished page list. The
 * adapter maps each title, by its position in that array, to a list fragment and sets the server
 * endpoint that list loads from. The second title instead gets a tendered fragment with no
 * endpoint set here.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.garneno.transport.R;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.garneno.transport.ui.fragment.driver.DriverTenderedFragment;
import com.garneno.transport.ui.fragment.driver.DriverWaybillListFragment;
import com.util.android.widgets.BaseViewPager;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWaybillActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private BaseViewPager mInfoListViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private InfoFragmentAdapter mInfoFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_mine_waybill_pager);
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.tab_car_my_waybill);
        mInfoListViewPager =  findViewById(R.id.info_list_view_pager);
        mPagerSlidingTabStrip = findViewById(R.id.tabs);
        initPager();
        // The adapter has to exist before initShowInfoTypes, which fills it and then binds the tab
        // strip.
        mInfoFragmentAdapter = new InfoFragmentAdapter(getSupportFragmentManager());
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
        // The screen registers itself as the page listener, and its three callbacks do nothing.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void initShowInfoTypes() {
        List<InfoType> fragmentTypes = new ArrayList<>();
        // Ids are 1-based positions: the first title gets "1" and the tenth gets "10".
        for (int i = 0; i < ParamConst.DRIVER_PAGE_TITS.length; i++) {
            fragmentTypes.add(new InfoType(String.valueOf(i + 1), ParamConst.DRIVER_PAGE_TITS[i]));
        }
        mInfoFragmentAdapter.setupDatas(fragmentTypes);
        // Bound after setupDatas, so the strip reads the page count and titles once they exist.
        mPagerSlidingTabStrip.setViewPager(mInfoListViewPager);
    }

    /**
     * Rebuilds the tab strip's views. The null check covers calls made before initView has run.
     */
    public void initTop(){
        if(mPagerSlidingTabStrip != null){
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
     * Builds every tab fragment up front and keeps them in a list, so pages are served from that
     * list rather than created when first shown.
     */
    private static class InfoFragmentAdapter extends FragmentPagerAdapter {
        private List<InfoType> mShowTypes;
        private List<RefreshRecycleFragment> mInfoTypeFragments;

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null or empty input is ignored and keeps any earlier pages. Fragments are appended and
         * never cleared, so a second call adds another set. Pages line up with titles by position
         * only when every title matches one of the first ten array entries, because a title with
         * no match adds no fragment.
         */
        public void setupDatas(List<InfoType> datas) {
            if (datas == null || datas.size() == 0) {
                return;
            }
            mShowTypes = datas;
            if (mInfoTypeFragments == null) {
                mInfoTypeFragments = new ArrayList<>();
            }
            for (InfoType item : mShowTypes) {
                // Each branch compares the title with a fixed array position, and the endpoint is
                // written into the InfoType before the fragment is built from it.
                if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[0])) {
                    item.requestUrl = "https://app.transport.example/app/driver/contractList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                } else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[1])) {
                    // No requestUrl is set for this tab.
                    DriverTenderedFragment fragment = new DriverTenderedFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[2])) {
                    item.requestUrl = "https://app.transport.example/app/driver/waitingList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[3])) {
                    item.requestUrl = "https://app.transport.example/app/driver/runList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[4])) {
                    item.requestUrl = "https://app.transport.example/app/driver/arrivalsReceiptList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[5])) {
                    item.requestUrl = "https://app.transport.example/app/driver/payment.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[6])) {
                    item.requestUrl = "https://app.transport.example/app/driver/evaluationList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[7])) {
                    item.requestUrl = "https://app.transport.example/app/driver/doneList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[8])) {
                    item.requestUrl = "https://app.transport.example/app/driver/cancelList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }  else if (StringUtils.equals(item.infoTypeName, ParamConst.DRIVER_PAGE_TITS[9])) {
                    item.requestUrl = "https://app.transport.example/app/driver/abnormalList.json";
                    DriverWaybillListFragment fragment = new DriverWaybillListFragment(item);
                    mInfoTypeFragments.add(fragment);
                }
            }

            // Tells the pager that the page count has changed, after all fragments have been
            // added.
            notifyDataSetChanged();
        }

        @Override
        public RefreshRecycleFragment getItem(int position) {
            // A position past the end of the list returns null.
            if (mInfoTypeFragments != null && mInfoTypeFragments.size() > position) {
                return mInfoTypeFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Reports zero pages until setupDatas has added fragments.
            if (mInfoTypeFragments == null) {
                return 0;
            }
            return mInfoTypeFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title straight from mShowTypes. That list is always set when getCount is
            // above zero, since both come from the same setupDatas call.
            return mShowTypes.get(position).infoTypeName;
        }
    }
}
