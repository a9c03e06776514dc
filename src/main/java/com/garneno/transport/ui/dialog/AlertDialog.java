/*
 * Activity shown as a confirm/cancel dialog whose text, button labels and optional parts all come
 * from Intent extras read in onCreate. Confirming returns RESULT_OK with the caller's position,
 * deleteId and dial number echoed back plus any typed text. Cancelling, or a touch no view
 * consumes, closes it without setting a result.
 */
package com.garneno.transport.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.BaseActivity;

/**
 * 对话框，包含确认取消按钮
 */
public class AlertDialog extends BaseActivity {
	private EditText editText;
	private TextView mTextView;
	private View mButton;
	private Button okBtn;
	private Button cancelBtn;
	private String cancelVal, okVal;
	private String dialNum;
	private int position;
	private boolean isEditextShow;
	private ImageView imageView;
	private String voicePath;
	private Long deleteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		dialNum = getIntentString("dialTelNum");
		deleteId = getIntentLong("deleteId");
		mTextView = findViewById(R.id.title);
		mButton = findViewById(R.id.btn_cancel_layout);
		imageView = findViewById(R.id.image);
		editText = findViewById(R.id.edit);
		String msg = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		// Defaults to -1 when the caller passes no position, and that -1 is what ok() sends back.
		position = getIntent().getIntExtra("position", -1);
		boolean titleIsCancel = getIntent().getBooleanExtra("titleIsCancel", false);
		boolean cancel = getIntent().getBooleanExtra("cancel", false);
		isEditextShow = getIntent().getBooleanExtra("editTextShow", false);
		String forwardImage = getIntent().getStringExtra("forwardImage");
		cancelVal = getIntent().getStringExtra("cancelVal");
		okVal = getIntent().getStringExtra("okVal");
		cancelBtn = findViewById(R.id.btn_cancel);
		okBtn = findViewById(R.id.ok_btn);
		// An empty or missing label keeps the layout's default button text.
		if (!TextUtils.isEmpty(okVal)) {
			okBtn.setText(okVal);
		}
		if (!TextUtils.isEmpty(cancelVal)) {
			cancelBtn.setText(cancelVal);
		}
		if (msg != null) {
			((TextView) this.findViewById(R.id.alert_message)).setText(msg);
		}
		if (title != null) {
			mTextView.setText(title);
		}

		if (titleIsCancel) {
			mTextView.setVisibility(View.GONE);
		}
		if (cancel) {
			mButton.setVisibility(View.VISIBLE);
		}
		// A non-null forwardImage swaps the message text for the image view; the string's content
		// is not used here.
		if (forwardImage != null) {
			imageView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.alert_message).setVisibility(View.GONE);
		}
		if (isEditextShow) {
			editText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Has the signature a layout onClick attribute requires; the edit field's text is returned
	 * even when the field stays hidden.
	 */
	public void ok(View v) {
		setResult(RESULT_OK, new Intent().putExtra("position", (position)).putExtra("deleteId", deleteId)
				.putExtra("dialTelNum", this.dialNum).putExtra("edittext", editText.getText().toString()));
		finish();
	}

	/**
	 * Finishes without setResult, so the caller receives Android's default RESULT_CANCELED.
	 */
	public void cancel(View v) {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
