/*
 * Full-screen popup that lists the ParamConst.CARD_TYPES strings and reports the tapped row's
 * index through PickListener. The popup itself is the click listener for its cancel text, confirm
 * button and backdrop, and through PickAdapter for every list row, and any of these clicks
 * dismisses it. Rows carry their position as a view tag, which onClick reads back before calling
 * onPicked.
 */
package com.garneno.transport.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garneno.transport.R;
import com.garneno.transport.constant.ParamConst;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.recycleview.divider.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ListPicker extends PopupWindow implements View.OnClickListener {

    private View view;
    private RecyclerView mListView;
    private PickAdapter mDataAdapter;
    private BaseActivity baseActivity;
    private PickListener mPickListener;

    public interface PickListener {

        void onPicked(int selectedPosition);
    }

    @SuppressLint("InflateParams")
    public ListPicker(Activity context, PickListener listener) {
        super(context);
        this.baseActivity = (BaseActivity) context;
        this.mPickListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_list, null);
        view.findViewById(R.id.cancel_txt).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        // A backdrop click falls into onClick's default branch and only closes the popup.
        view.findViewById(R.id.root_view).setOnClickListener(this);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationFade);
        // ARGB colour: a translucent black that dims the screen behind the list.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Runs last because init() reaches the context through getContentView(), which only
        // setContentView above provides.
        init();
    }

    @Override
    public void onClick(View v) {
        dismiss();

        switch (v.getId()) {
            case R.id.click_item_view:
                if (mPickListener == null) {
                    return;
                }
                // The tag is the adapter position stored by PickAdapter, so the index follows
                // CARD_TYPES order.
                int selectedPosition = (Integer) v.getTag(R.id.popup_select_item_position);
                mPickListener.onPicked(selectedPosition);
                break;
            default:
                break;
        }

        dismiss();
    }

    protected void init() {
        mListView = view.findViewById(R.id.recycle_view_list);
        mListView.addItemDecoration(new SimpleDividerDecoration(getContentView().getContext()));
        mListView.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));

        mDataAdapter = new PickAdapter(getContentView().getContext(), this);
        mListView.setAdapter(mDataAdapter);
        List<String> list = new ArrayList<>();
        for (String str : ParamConst.CARD_TYPES) {
            list.add(str);
        }
        mDataAdapter.setDataList(list);
    }

}
