/*
 * Privacy and service-terms prompt shown as a dialog Activity, built from Intent extras the same
 * way as the general alert dialog: optional title, message, button labels, cancel row, image and
 * edit field. Confirming returns RESULT_OK carrying only the edit field's text, while cancelling
 * or an unconsumed touch finishes with no result. Two link handlers open bundled HTML pages in
 * WebViewActivity, passing the page path and a title through extras.
 */
package com.garneno.transport.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.WebViewActivity;

/**
 * 对话框，包含确认取消按钮
 * 隐私权限提示
 */
public class ShowPrivacyDialog extends FragmentActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_privacy_dialog);
        mTextView = findViewById(R.id.title);
        mButton = findViewById(R.id.btn_cancel_layout);
        imageView = findViewById(R.id.image);
        editText = findViewById(R.id.edit);
        String msg = getIntent().getStringExtra("msg");
        String title = getIntent().getStringExtra("title");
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
        // is not used.
        if (forwardImage != null) {
            imageView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.alert_message).setVisibility(View.GONE);
        }
        if (isEditextShow) {
            editText.setVisibility(View.VISIBLE);
        }
    }

    public void ok(View v) {
        // Only the typed text goes back; no position or other extras are echoed to the caller.
        setResult(RESULT_OK, new Intent().putExtra("edittext", editText.getText().toString()));
        finish();
    }

    /**
     * No setResult call, so the caller sees the default RESULT_CANCELED.
     */
    public void cancel(View v) {
        finish();
    }

    /**
     * Any touch not consumed by a view closes the dialog, the same as cancelling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Both link handlers have the onClick signature and differ only in the asset page and title;
     * this one shows the privacy policy page.
     */
    public void goPrivacy(View v) {
        goActivityHelp("file:///android_asset/privacy.htm","隐私政策");
    }

    public void goService(View v) {
        goActivityHelp("file:///android_asset/service.htm","服务协议");
    }

    /**
     * Passes the page path under "openOnlineFileUrl" and the title under "openWebTitle"; the
     * dialog is not finished, so it stays behind the opened page.
     */
    private void goActivityHelp(String path, String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("openOnlineFileUrl", path);
        intent.putExtra("openWebTitle", title);
        startActivity(intent);
    }
}
