/*
 * Shows the owner's waybill tabs as a tab strip over a view pager, with one InfoContentFragment
 * per title in ParamConst.OWNER_PAGE_TITS. On first inflation initView sets the title, styles the
 * strip and attaches an InfoFragmentAdapter. It then builds the page types, fills the adapter, and
 * only after that binds the strip to the pager. The adapter keeps two lists, types for titles and
 * fragments for pages, that line up by position.
 */
package com.garneno.transport.ui.fragment;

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
import com.util.android.widgets.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 货运端 全部发货单
 */
public class OwnerPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private BaseViewPager mInfoListViewPager;
    private InfoFragmentAdapter mInfoFragmentAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        // Built once; later calls return the cached view with its pager and pages intact.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_owner_pager, container, false);
            initView();
        }
        return mFragmentView;
    }

    protected void initView() {
        ((TextView)mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_my_waybill);
        mInfoListViewPager=mFragmentView.findViewById(R.id.info_list_view_pager);
        mPagerSlidingTabStrip=mFragmentView.findViewById(R.id.tabs);
        initPager();

        // Pages are added through this fragment's child manager, so they live and are restored
        // with it.
        mInfoFragmentAdapter = new InfoFragmentAdapter(getChildFragmentManager());
        mInfoListViewPager.setAdapter(mInfoFragmentAdapter);

        loadInfoType();
    }

    private void loadInfoType() {
        initShowInfoTypes();
    }

    private void initPager(){
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setIndicatorHeight(3);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.selected_color));
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(false);
        // This fragment receives page-change callbacks through the strip, and all three handlers
        // are empty.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void initShowInfoTypes() {
        List<InfoType> showTypes = new ArrayList<InfoType>();
        // Each title gets an InfoType whose id is its one-based position, so three titles get the
        // ids "1", "2" and "3".
        for (int i = 0; i < ParamConst.OWNER_PAGE_TITS.length; i++) {
            InfoType type = new InfoType(String.valueOf(i+1), ParamConst.OWNER_PAGE_TITS[i]);
            showTypes.add(type);
        }
        // The strip is bound only after the adapter holds its pages, so its tabs are built from
        // the filled count and titles.
        mInfoFragmentAdapter.setupDatas(showTypes);
        mPagerSlidingTabStrip.setViewPager(mInfoListViewPager);
    }

    public void onPageScrollStateChanged(int arg0) {}

    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    public void onPageSelected(int index) {

    }

    /**
     * Holds the page list and a parallel type list that supplies the titles. Both are null until
     * setupDatas runs, so until then getCount reports 0 and getItem returns null.
     */
    private static class InfoFragmentAdapter extends FragmentPagerAdapter {
        private List<RefreshRecycleFragment> mInfoTypeFragments;
        private List<InfoType> mShowTypes;

        @Override
        public CharSequence getPageTitle(int position) {
            return mShowTypes.get(position).infoTypeName;
        }

        public void setupDatas(List<InfoType> result) {
            // A null or empty list leaves the adapter unchanged.
            if(null == result || result.size() == 0){
                return;
            }
            mShowTypes = result;
            if(mInfoTypeFragments == null){
                mInfoTypeFragments = new ArrayList<RefreshRecycleFragment>();
            }
            // One fragment per type is appended to any fragments already held, and
            // notifyDataSetChanged makes the pager and strip read the count again.
            for (InfoType showType : mShowTypes) {
                mInfoTypeFragments.add(new InfoContentFragment(showType));
            }
            notifyDataSetChanged();
        }

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public RefreshRecycleFragment getItem(int i) {
            // A position past the end yields null instead of throwing.
            if(mInfoTypeFragments == null || mInfoTypeFragments.size() <= i){
                return null;
            }
            return mInfoTypeFragments.get(i);
        }

        @Override
        public int getCount() {
            if(mInfoTypeFragments == null){
                return 0;
            }
            return mInfoTypeFragments.size();
        }
    }

}
