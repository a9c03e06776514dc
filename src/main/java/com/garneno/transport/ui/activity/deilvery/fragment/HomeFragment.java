/*
 * Shows the city delivery home screen with a title and one entry that opens CarListActivity when
 * tapped.
 */
package com.garneno.transport.ui.activity.deilvery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.activity.driver.CarListActivity;
import com.garneno.transport.ui.fragment.BaseFragment;
import com.util.android.logger.Logger;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("jztDriver", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // Inflated once; later calls return the cached view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_delivery_home, container, false);
            initView();
        }
        return mFragmentView;
    }

    protected void initView() {
        TextView title_tv = mFragmentView.findViewById(R.id.title_tv);
        title_tv.setText("城市配送-首页");
        mFragmentView.findViewById(R.id.delivery_car_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delivery_car_tv view has this listener set, so other ids are ignored.
        if (v.getId() == R.id.delivery_car_tv) {
            open(CarListActivity.class);
        }
    }
}
