/*
 * Shows the evaluation of a finished waybill in a single-tab pager. The title reads "to comment"
 * for process code "9" and "look comment" otherwise. initView builds one DriverEvaluateFragment
 * and queues loadEvaluation on the pager, so the request goes out after the pager and fragment
 * list exist. On success the carrier part of the evaluation is handed to the first fragment.
 * BaseFragmentAdapter shares its list with the activity and swaps in the fragment actually shown,
 * so the data reaches the visible page.
 */
package com.garneno.transport.ui.activity.driver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.garneno.transport.R;
import com.garneno.transport.http.AuthCallBack;
import com.garneno.transport.http.EncryptService;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.RequestWaybillDetailVo;
import com.garneno.transport.model.request.ResponseEvaluationVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.fragment.driver.DriverEvaluateFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverProcessEvaluateActivity extends BaseActivity {
    private ViewPager attentionPage;
    private ChildWaybillVo childWaybillVo;
    /**
     * There is one title per fragment, indexed by position in getPageTitle, so the array must be
     * at least as long as the fragment list.
     */
    String[] mTitles = new String[]{"对承运商"};
    private TabLayout tabs;
    /**
     * This is the same list object the adapter holds, so replacements made in instantiateItem are
     * what loadEvaluation sees.
     */
    List<DriverEvaluateFragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_evluate);
        super.onCreate(savedInstanceState);
        childWaybillVo = (ChildWaybillVo) getIntent().getSerializableExtra("wayBillDetail");
        if (childWaybillVo == null) {
            this.finish();
            return;
        }
        initView();
    }

    private void initView() {
        if (StringUtils.equals(childWaybillVo.getChildProcess(), "9")) {
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.to_comment);
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.look_comment);
        }
        attentionPage = findViewById(R.id.attention_page);
        // Posting defers the request until setupViewPager, called below in this same method, has
        // filled mFragments.
        attentionPage.post(new Runnable() {
            @Override
            public void run() {
                loadEvaluation();
            }
        });
        tabs = findViewById(R.id.tabs);
        setupViewPager();
    }

    private void loadEvaluation() {
        if (childWaybillVo == null) {
            return;
        }
        RequestVo request = new RequestVo();
        RequestWaybillDetailVo vo = new RequestWaybillDetailVo();
        vo.setChild_code(childWaybillVo.getChild_code());
        vo.setMain_code(childWaybillVo.getMain_code());
        request.setData(vo);
        EncryptService.getInstance().postData("https://app.transport.example/app/driver/getEvaluation.json", request, new AuthCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Logger.d("jztDriver", "onSuccess is " + response.body());
                ResponseVo<ResponseEvaluationVo> result = FastJsonUtils.parseObject(response.body(), new TypeReference<ResponseVo<ResponseEvaluationVo>>() {
                });
                // On any failure or empty data nothing is passed to the fragment.
                if (result == null || !result.isSuccess() || result.getData() == null) {

                } else {
                    if (mFragments == null || mFragments.isEmpty()) {
                        return;
                    }
                    // Only the carrier evaluation is used, and it goes to the single page.
                    mFragments.get(0).setEvaluationVo(result.getData().getEvaluationCys());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("jztDriver", "onError is  " + response.body());
            }
        });
    }

    private void setupViewPager() {
        //从Activity 向Fragment 传值
        mFragments = new ArrayList<>();
        mFragments.add(new DriverEvaluateFragment(childWaybillVo, 0));
        BaseFragmentAdapter myPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        attentionPage.setAdapter(myPagerAdapter);
        tabs.setupWithViewPager(attentionPage);
    }

    public class BaseFragmentAdapter extends FragmentPagerAdapter {

        protected List<DriverEvaluateFragment> mFragmentList;
        protected String[] mTitles;

        public BaseFragmentAdapter(FragmentManager fm) {
            this(fm, null, null);
        }

        public BaseFragmentAdapter(FragmentManager fm, List<DriverEvaluateFragment> fragments, String[] titles) {
            super(fm);
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            mFragmentList = fragments == null ? new ArrayList<DriverEvaluateFragment>() : fragments;
            mTitles = titles;
        }

        public void add(DriverEvaluateFragment fragment) {
            // isEmpty tests for a null list, not for zero size.
            if (isEmpty()) {
                mFragmentList = new ArrayList<>();
            }
            mFragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return isEmpty() ? null : mFragmentList.get(position);
        }

        /**
         * After a recreation the pager shows the fragment the system restored, not the one
         * getItem gives; the list takes the shown one, so the evaluation reaches it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DriverEvaluateFragment fragment = (DriverEvaluateFragment) super.instantiateItem(container, position);
            // Replacing the entry keeps the shared list pointing at the live fragment.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return isEmpty() ? 0 : mFragmentList.size();
        }

        public boolean isEmpty() {
            return mFragmentList == null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With the one-argument constructor mTitles is null, so page titles need the
            // three-argument form.
            return mTitles[position];

        }
    }
}
