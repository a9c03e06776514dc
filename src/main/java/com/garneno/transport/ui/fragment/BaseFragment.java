/*
 * Shared fragment base. It holds the host activity and root view that subclasses set in
 * onCreateView, plus a network check. Its open overloads build an explicit Intent to a class,
 * optionally add one extra or a map of extras through BaseActivity's helpers, and start it with or
 * without a request code.
 */
package com.garneno.transport.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garneno.transport.TransportApp;
import com.garneno.transport.ui.activity.BaseActivity;
import com.util.android.NetworkUtils;

import java.util.Map;

/**
 * Fragment 基类。子类在 onCreateView 里给 mActivity、mFragmentView 赋值。
 * open 用 Fragment 自己的 startActivityForResult，结果回到本 Fragment 的 onActivityResult。
 */
public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    protected View mFragmentView;

    /** 网络是否可用；不提示，调用处自己提示。 */
    public boolean checkNetWorkEffect() {
        // Uses the application instance rather than getActivity(), so the check does not depend on
        // the fragment being attached.
        return NetworkUtils.isNetworkAvailable(TransportApp.INSTANCE);
    }

    public void open(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void open(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void open(Class<?> cls, String key, Object value) {
        Intent intent = new Intent(getActivity(), cls);
        BaseActivity.putExtra(intent, key, value);
        startActivity(intent);
    }

    public void open(Class<?> cls, int requestCode, String key, Object value) {
        Intent intent = new Intent(getActivity(), cls);
        BaseActivity.putExtra(intent, key, value);
        startActivityForResult(intent, requestCode);
    }

    public void open(Class<?> cls, int requestCode, Map<String, Object> params) {
        startActivityForResult(BaseActivity.putExtras(new Intent(getActivity(), cls), params), requestCode);
    }
}
