/*
 * Shows the evaluation of one delivery waybill in a pager with a single tab. `onCreate` needs the
 * serialized "DeliveryWaybillDetail" extra and finishes without it. `initView` builds the pager
 * with one `DeliveryEvaluateFragment` and queues `loadEvaluation`, which posts the waybill's train
 * and main codes. On a successful reply the parsed `DeliveryEvaluationVo` is handed to the first
 * entry of `mFragments`. The adapter holds that same list object and writes the fragment actually
 * shown back into it, so the data reaches the visible page.
 */
package com.garneno.transport.ui.activity.deilvery;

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
import com.garneno.transport.model.request.DeliveryEvaluationVo;
import com.garneno.transport.model.request.DeliveryWaybillVo;
import com.garneno.transport.model.request.RequestDeliveryTrainVo;
import com.garneno.transport.model.request.RequestVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.deilvery.fragment.DeliveryEvaluateFragment;
import com.garneno.transport.util.FastJsonUtils;
import com.lzy.okgo.model.Response;
import com.util.android.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeliveryEvaluateActivity extends BaseActivity{
	private DeliveryWaybillVo detail;
	private TabLayout tabs;
	private ViewPager attentionPage;
	/**
	 * `getPageTitle` indexes this array by position, so it needs one title per fragment in
	 * `mFragments`.
	 */
	String[] mTitles = new String[] { "对司机" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_driver_evluate);
		super.onCreate(savedInstanceState);
		// The waybill supplies the train and main codes for the request and is passed into the
		// fragment, so the screen cannot work without it.
		detail = (DeliveryWaybillVo)getIntent().getSerializableExtra("DeliveryWaybillDetail");
		if (detail == null) {
			finish();
			return;
		}
		initView();
	}

	private void initView() {
		((TextView)findViewById(R.id.title_tv)).setText(R.string.look_comment);
		attentionPage = findViewById(R.id.attention_page);
		// `post` queues the request on the UI thread to run later, after `setupViewPager` below
		// has filled `mFragments`, so the success callback has a fragment to give the data to.
		attentionPage.post(new Runnable() {
			@Override
			public void run() {
				loadEvaluation();
			}
		});
		tabs = findViewById(R.id.tabs);
		setupViewPager();
	}
	private void loadEvaluation(){
		if(detail == null) {
			return;
		}
		RequestVo<RequestDeliveryTrainVo> request = new RequestVo<>();
		RequestDeliveryTrainVo requestTrainVo = new RequestDeliveryTrainVo();
		requestTrainVo.setTrainCode(detail.getTrainCode());
		requestTrainVo.setMainCode(detail.getMainCode());
		request.setData(requestTrainVo);
		EncryptService.getInstance().postData("https://app.transport.example/app/delivery/evalu.json"
				, request, new AuthCallBack() {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						Logger.d("jztDriver", "onSuccess is "+response.body());
						ResponseVo<DeliveryEvaluationVo> result = FastJsonUtils.parseObject(response.body()
								, new TypeReference<ResponseVo<DeliveryEvaluationVo>>(){});
						// A missing, failed or empty reply returns silently and the fragment keeps
						// whatever it already shows.
						if (result == null || !result.isSuccess() || result.getData() == null) {
							return;
						}
						// This guards the case where the reply arrives before the fragment list
						// exists.
						if (mFragments != null && !mFragments.isEmpty()) {
							mFragments.get(0).setEvaluationVo(result.getData());
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						Logger.e("jztDriver", "onError is  "+response.body());
					}
				});
	}

	/**
	 * The adapter receives this exact list rather than a copy, so `instantiateItem` replacing an
	 * entry changes what `loadEvaluation` reaches.
	 */
	List<DeliveryEvaluateFragment> mFragments;
	private void setupViewPager() {
		mFragments = new ArrayList<>();
		DeliveryEvaluateFragment fragmentS = new DeliveryEvaluateFragment(detail);
		mFragments.add(fragmentS);
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(
				getSupportFragmentManager(), mFragments, mTitles);
		attentionPage.setAdapter(adapter);
		// Give the TabLayout the ViewPager
		tabs.setupWithViewPager(attentionPage);
	}
	public class BaseFragmentAdapter extends FragmentPagerAdapter {
		protected List<DeliveryEvaluateFragment> mFragmentList;
		protected String[] mTitles;

        public BaseFragmentAdapter(FragmentManager fm) {
            this(fm, null,null);
        }
        public BaseFragmentAdapter(FragmentManager fm, List<DeliveryEvaluateFragment> fragments, String[] mTitles) {
            super(fm);
            // A null argument becomes an empty list, so after construction `isEmpty` is false and
            // `getCount` is the list size.
            this.mFragmentList = fragments == null ? new ArrayList<DeliveryEvaluateFragment>() : fragments;
            this.mTitles = mTitles;
        }
        public void add(DeliveryEvaluateFragment fragment) {
            // `isEmpty` only means the list is null; a list of size zero counts as not empty here.
            if (isEmpty()) {
                mFragmentList = new ArrayList<>();
            }
            mFragmentList.add(fragment);
        }
        @Override
        public Fragment getItem(int position) {
            // `position` must be below `getCount`; the pager only asks for positions in that
            // range.
            return isEmpty() ? null :  mFragmentList.get(position);
        }

        /**
         * After a recreation the pager shows the fragment the system restored, not the one
         * getItem gives; the list takes the shown one, so the evaluation reaches it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // `super.instantiateItem` returns either a fragment the fragment manager already holds
            // for this position or the one from `getItem`; the cast assumes every page is a
            // `DeliveryEvaluateFragment`.
            DeliveryEvaluateFragment fragment = (DeliveryEvaluateFragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // With one fragment this is 1, and `mTitles` must have at least that many entries.
            return isEmpty() ? 0 :  mFragmentList.size();
        }

        public boolean isEmpty() {
            return mFragmentList == null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
