package com.garneno.transport.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;
import com.util.android.logger.Logger;

/***
 * 发布
 */
public class ProxyPublishFragment extends BaseFragment{

	/**
	 * The view is inflated once and reused on later calls, so initView runs only once per fragment
	 * instance.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Logger.d("jztDriver", "-->onCreateView");
		mActivity = (BaseActivity) getActivity();
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_proxy_publish, container, false);
			initView();
		}
		return mFragmentView;
	}

	protected void initView() {
		// INVISIBLE hides the back button but keeps its space in the title bar.
		mFragmentView.findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);
		((TextView)mFragmentView.findViewById(R.id.title_tv)).setText(R.string.tab_publish);
	}

}
