/*
 * A dialog-style screen that fills its message, title, button labels and cancel-area visibility
 * from intent extras. `ok` returns the typed mark and phone, plus the "agree" and "trainCode"
 * extras of the launching intent, as `RESULT_OK`. `cancel`, or a touch that no view consumes, just
 * finishes.
 */
package com.garneno.transport.ui.activity.deilvery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;

public class DeliveryDealDialog extends BaseActivity {

	private TextView titleTv;

	private View cancelLayout;

	private EditText markEt;

	private EditText phoneEt;

	private String okVal;

	private String cancelVal;

	private Button cancelBtn;

	private Button okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_deal_dialog);
		titleTv = this.findViewById(R.id.title);
		cancelLayout = this.findViewById(R.id.btn_cancel_layout);
		markEt = findViewById(R.id.mark_et);
		phoneEt = findViewById(R.id.phone_et);
		String msg = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		// This check runs after the title text is set, so `titleIsCancel` hides the title even
		// when a "title" extra was given.
		boolean titleIsCancel = getIntent().getBooleanExtra("titleIsCancel",
				false);
		boolean cancel = getIntent().getBooleanExtra("cancel", false);
		cancelVal = getIntent().getStringExtra("cancelVal");
		okVal = getIntent().getStringExtra("okVal");
		cancelBtn = findViewById(R.id.btn_cancel);
		okBtn = findViewById(R.id.ok_btn);
		if (msg != null) {
			((TextView) this.findViewById(R.id.alert_message)).setText(msg);
		}
		if (title != null) {
			titleTv.setText(title);
		}
		if (titleIsCancel) {
			titleTv.setVisibility(View.GONE);
		}
		// The cancel area is only ever made visible here; without the "cancel" extra it keeps
		// whatever visibility the layout gives it.
		if (cancel) {
			cancelLayout.setVisibility(View.VISIBLE);
		}
		if (okVal != null) {
			okBtn.setText(okVal);
		}
		if (cancelVal != null) {
			cancelBtn.setText(cancelVal);
		}
	}

	public void ok(View v) {
		// "agree" and "trainCode" are not edited here; they are copied from the launching intent
		// so the caller gets them back with the typed values.
		setResult(RESULT_OK, new Intent()
				.putExtra("mark", markEt.getText().toString())
				.putExtra("phone", phoneEt.getText().toString())
				.putExtra("agree", getIntentString("agree"))
				.putExtra("trainCode", getIntentString("trainCode")));
		finish();
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * Activity receives only touches that no child view consumed, so tapping outside the fields
	 * and buttons dismisses the screen with the default cancelled result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
