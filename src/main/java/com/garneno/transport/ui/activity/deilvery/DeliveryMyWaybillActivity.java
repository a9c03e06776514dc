/*
 * Shows the driver's delivery waybills as a tabbed pager with one
 * DeliveryStatusTaskContentFragment per tab. Each tab title comes from
 * ParamConst.DELIVERY_PAGE_TITS and is paired by index with an entry of
 * ParamConst.DELIVERY_STATUS. onCreate reads the requested waybill type, and initView styles the
 * tab strip and attaches the adapter. initShowInfoTypes then fills the adapter, binds the strip to
 * the pager and may jump to one of the last two tabs.
 */
package com.garneno.transport.ui.activity.deilvery;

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
import com.garneno.transport.ui.activity.deilvery.fragment.DeliveryStatusTaskContentFragment;
import com.garneno.transport.ui.fragment.RefreshRecycleFragment;
import com.util.android.widgets.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

/**配送的我的运单*/
public class DeliveryMyWaybillActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private BaseViewPager mInfoListViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private InfoFragmentAdapter mInfoFragmentAdapter;
    private int selectProcessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_mine_waybill_pager);
        super.onCreate(savedInstanceState);
        // Only the values 1 and 2 are acted on later; any other value leaves the first tab
        // selected.
        selectProcessType = getIntentInt("selectWaybillType");
        initView();
    }

    protected void initView() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.tab_delivery_my_waybill);
        mInfoListViewPager = findViewById(R.id.info_list_view_pager);
        mPagerSlidingTabStrip = findViewById(R.id.tabs);
        // Styling happens before the strip is bound to the pager in initShowInfoTypes.
        initPager();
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
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.selected_color));//滑动线
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(false);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void initShowInfoTypes() {
        List<InfoType> showTypes = new ArrayList<>();
        // The loop is bounded by the title array, so DELIVERY_STATUS needs at least as many
        // entries or the lookup throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < ParamConst.DELIVERY_PAGE_TITS.length; index++){
            showTypes.add(new InfoType(ParamConst.DELIVERY_STATUS[index], ParamConst.DELIVERY_PAGE_TITS[index]));
        }
        mInfoFragmentAdapter.setupDatas(showTypes);
        // Binding comes after setupDatas so that the strip reads its tab titles from the filled
        // adapter.
        mPagerSlidingTabStrip.setViewPager(mInfoListViewPager);
        // With 4 titles, type 2 selects index 3, the last tab, and type 1 selects index 2.
        if (2 == selectProcessType){
            mInfoListViewPager.setCurrentItem(ParamConst.DELIVERY_PAGE_TITS.length - 1);
        } else if (1 == selectProcessType){
            mInfoListViewPager.setCurrentItem(ParamConst.DELIVERY_PAGE_TITS.length - 2);
        }
    }

    public void initTop(){
        // The null check lets initTop be called before initView without failing.
        if (mPagerSlidingTabStrip != null){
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
     * Every fragment is created up front in setupDatas, and getItem hands back those same
     * instances instead of creating new ones.
     */
    private static class InfoFragmentAdapter extends FragmentPagerAdapter {
        private List<InfoType> mShowTypes;
        private List<RefreshRecycleFragment> mInfoTypeFragments;

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs setupDatas to have run with a non-empty list, because mShowTypes is null until
            // then.
            return mShowTypes.get(position).infoTypeName;
        }

        public void setupDatas(List<InfoType> mShowTypes) {
            // A null or empty list keeps both the titles and the fragments as they were.
            if (mShowTypes == null || mShowTypes.size() == 0) {
                return;
            }
            this.mShowTypes = mShowTypes;
            if (mInfoTypeFragments == null) {
                mInfoTypeFragments = new ArrayList<>();
            }
            // Each call appends new fragments to any the list already holds.
            for (InfoType infoType : this.mShowTypes) {
                DeliveryStatusTaskContentFragment waybillFragment = new DeliveryStatusTaskContentFragment(infoType);
                mInfoTypeFragments.add(waybillFragment);
            }
            notifyDataSetChanged();
        }

        @Override
        public RefreshRecycleFragment getItem(int position) {
            // An index past the end of the list returns null.
            return mInfoTypeFragments != null && mInfoTypeFragments.size() > position ? mInfoTypeFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // The tab count comes from the fragment list, not from mShowTypes.
            return mInfoTypeFragments == null ? 0 : mInfoTypeFragments.size();
        }
    }
}
