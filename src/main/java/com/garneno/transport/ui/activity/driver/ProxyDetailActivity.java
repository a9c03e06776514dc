/*
 * Shows one agent's profile header above two tabs, latest freight and user reviews, for the group
 * code passed in the intent extra "proxyDetailGroupCode". onCreate finishes at once if that code
 * is blank. Otherwise initView builds the tabs, finds the header views and posts loadDetail to run
 * afterwards on the UI thread. loadDetail sends the code to the getCys endpoint and, on a
 * successful reply that carries data, fills the header through initData. Both tab fragments get
 * the same code, and the inner adapter pairs fragments with titles by position.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.CysVo;
import com.garneno.transport.model.request.RequestGroupVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.fragment.driver.ProxyCommentFragment;
import com.garneno.transport.ui.fragment.driver.ProxyLatestOrderFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理详情
 */
public class ProxyDetailActivity extends BaseActivity {
    /**
     * Group code read from the intent; the detail request and both tab fragments are built from
     * it.
     */
    private String cysCode;
    private TextView cysUserNameTv, cysCompNameTv, cysCompAddrNameTv, cysStarTv, cysXinyongTv;
    /**
     * Tab titles in the same order as mFragments: index 0 is latest freight and index 1 is user
     * reviews.
     */
    String[] mTitles = new String[]{"最新货源", "用户评价"};
    List<Fragment> mFragments;
    private TabLayout tabs;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proxy_detail);
        super.onCreate(savedInstanceState);
        cysCode = this.getIntentString("proxyDetailGroupCode");
        if (StringUtils.isBlank(cysCode)) {
            finish();
            return;
        }
        initView();
    }

    private void loadDetail() {
        if (StringUtils.isBlank(cysCode)) {
            finish();
            return;
        }

        RequestVo<RequestGroupVo> requestVo = new RequestVo<>();
        RequestGroupVo requestGroupVo = new RequestGroupVo();
        requestGroupVo.setGroup_code(cysCode);
        requestVo.setData(requestGroupVo);
        EncryptService.getInstance().postData(
                "https://app.freight.example/app/getCys.json",
                requestVo, new AuthCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Logger.d("jztDriver", "onSuccess is " + response.body());
                        ResponseVo<CysVo> responseVo = FastJsonUtils.parseObject(response.body(),
                                new TypeReference<ResponseVo<CysVo>>() {
                                });
                        // A failed reply, or one without data, leaves the header text as the
                        // layout had it.
                        if (responseVo == null || !responseVo.isSuccess() || responseVo.getData() == null) {
                            return;
                        }
                        // Skips filling the header if the tabs were never set up; setupViewPager
                        // fills this list before the posted request can run.
                        if(mFragments ==null ||mFragments.isEmpty()){
                            return;
                        }
                        initData(responseVo.getData());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("jztDriver", "onError is  " + response.body());
                    }

                });

    }

    private void initData(CysVo cysVo) {
        if(cysVo ==null){
            return;
        }
        cysUserNameTv.setText("联系人：" + cysVo.getGroupAccountName());
        cysCompNameTv.setText(cysVo.getGroupName());
        cysCompAddrNameTv.setText(cysVo.getShowAddr());
        // Blank fields fall back to display defaults: a rating of 5 and a credit score of 100.
        if (StringUtils.isBlank(cysVo.getStars())) {
            cysStarTv.setText("5");
        } else {
            cysStarTv.setText(cysVo.getStars());
        }
        if(StringUtils.isBlank(cysVo.getCreditScore())){
            cysXinyongTv.setText("信用分：100");
        }else {
            cysXinyongTv.setText("信用分："+cysVo.getCreditScore());
        }
    }



    private void initView() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.proxy_detail);
        // Posting defers the request until onCreate has returned, so the header TextViews found
        // further down in this method are assigned before any reply reaches initData.
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                loadDetail();
            }
        });
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.list_page);
        setupViewPager();

        cysUserNameTv = findViewById(R.id.comp_contactor_tv);
        cysCompNameTv = findViewById(R.id.comp_name_tv);
        cysCompAddrNameTv = findViewById(R.id.comp_addr_tv);
        cysStarTv = findViewById(R.id.comp_level_tv);
        cysXinyongTv = findViewById(R.id.comp_credit_score_tv);
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();
        // Both fragments get cysCode, so each tab loads data for the same agent.
        ProxyLatestOrderFragment latestOrderFragment = new ProxyLatestOrderFragment(cysCode);
        mFragments.add(latestOrderFragment);
        ProxyCommentFragment commentFragment = new ProxyCommentFragment(cysCode);
        mFragments.add(commentFragment);


        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                mFragments, mTitles);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Pager adapter over a fixed fragment list; page titles come from a parallel array, indexed by
     * the same position as the fragments.
     */
    public class BaseFragmentAdapter extends FragmentPagerAdapter {

        protected List<Fragment> mFragmentList;

        protected String[] mTitles;

        public BaseFragmentAdapter(FragmentManager fm) {
            this(fm, null, null);
        }

        public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList,
                                   String[] titles) {
            super(fm);
            // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
            mFragmentList = (fragmentList == null) ? new ArrayList<Fragment>() : fragmentList;
            mTitles = titles;
        }

        public void add(Fragment fragment) {
            if (isEmpty()) {
                mFragmentList = new ArrayList<>();
            }
            mFragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return isEmpty() ? null : mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return isEmpty() ? 0 : mFragmentList.size();
        }

        /**
         * True only when the list reference is null; a list with zero items does not count as
         * empty here, so add appends to it.
         */
        public boolean isEmpty() {
            return mFragmentList == null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout reads these titles through setupWithViewPager to label each tab.
            return mTitles[position];
        }
    }
}
