/*
 * Shows the proxy tender tabs as a design TabLayout linked to a ViewPager, with one
 * InfoContentFragment per title in ParamConst.PROXY_PAGE_TITS. On first inflation the title is
 * set. setupViewPager then builds the fragments, wraps them with the same titles array in
 * BaseFragmentAdapter, and links the tabs to the pager.
 */
package com.garneno.transport.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.model.InfoType;
import com.garneno.transport.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProxyPagerFragment extends BaseFragment {

	List<Fragment> mFragments;

	private TabLayout tabs;
	private ViewPager viewPager;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			mActivity = (BaseActivity) getActivity();
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_proxy_pager, container, false);
			tabs=mFragmentView.findViewById(R.id.tabs);
			viewPager= mFragmentView.findViewById(R.id.list_page);
			initView();
			setupViewPager();
		}
		return mFragmentView;
	}

	protected void initView() {
		((TextView)mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_tender);
	}
	
	/**
	 * Fragments and titles come from the same array, so page i and title i always match. Type ids
	 * are one-based, so the first page gets "1".
	 */
	private void setupViewPager() {
		int pageCount = ParamConst.PROXY_PAGE_TITS.length;
		mFragments=new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			InfoType type = new InfoType(String.valueOf(i+1), ParamConst.PROXY_PAGE_TITS[i]);
			mFragments.add(new InfoContentFragment(type));
		}
		BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(),mFragments,ParamConst.PROXY_PAGE_TITS);
		viewPager.setAdapter(adapter);
		// Linking after the adapter is set lets the TabLayout create one tab per page, labelled
		// with its page title.
		tabs.setupWithViewPager(viewPager);
	}

	public class BaseFragmentAdapter extends FragmentPagerAdapter {
		protected List<Fragment> mFragmentList;
		protected String[] mTitles;

		public BaseFragmentAdapter(FragmentManager fm) {
			this(fm, null, null);
		}

		public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list,
								   String[] titles) {
			super(fm);
			// A null list becomes an empty one, so isEmpty, which tests only for null, stays false
			// after construction.
			this.mFragmentList = list == null ? new ArrayList<>() : list;
			this.mTitles = titles;
		}

		public void add(Fragment fragment){
			if(this.isEmpty()){
				this.mFragmentList = new ArrayList<>();
			}
			this.mFragmentList.add(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			return this.isEmpty() ? null : this.mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return this.isEmpty() ? 0 : this.mFragmentList.size();
		}

		public boolean isEmpty() {
			return this.mFragmentList == null ? true : false;
		}

		/**
		 * Titles are read by position with no bounds check, so the titles array needs at least as
		 * many entries as there are fragments.
		 */
		public CharSequence getPageTitle(int position) {
			return this.mTitles[position];
		}
	}
}
