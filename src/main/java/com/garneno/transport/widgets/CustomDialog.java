/*
 * A dialog with a title, a message, positive and negative buttons, and a progress bar, inflated
 * from dialog_update_layout. Only the five-argument constructor calls init, which inflates the
 * layout, looks up the views and hides the message or either button when its text is blank. The
 * other constructors bind no views, so the text setters and click handling need the five-argument
 * form. A button click reports DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE to the listener,
 * if one is set, and then dismisses the dialog.
 */
package com.garneno.transport.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.transport.R;
import com.util.common.StringUtils;

/**
 * @Description: 自定义Dialog类
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Initial texts for the views, read only by init.
     */
    private String msg;
    private String title;
    private String okString;
    private String cancelString;

    private TextView txtTitle;
    private TextView txtContent;
    private Button btnPositive;
    private Button btnNegtive;
    /**
     * Optional; when null, a button click only dismisses the dialog.
     */
    private OnDialogClickListener listener;
    private Context mContext;
    private ProgressBar progressBar;

    /**
     * true shows the bar, false sets it to GONE so it takes no space; does nothing when
     * progressBar is null.
     */
    public void showProgress( boolean show ) {
        if ( progressBar != null &&  show ) {
            progressBar.setVisibility( View.VISIBLE );
        } else if ( progressBar != null ) {
            progressBar.setVisibility( View.GONE );
        }
    }

    /**
     * Null when init has not run or the layout has no progress view.
     */
    public ProgressBar getProgressBar(){
        return progressBar;
    }


    /**
     * 用字符串创建Dialog
     *
     *
     * @param context
     * @param title
     * @param message
     * @param positive
     * @param nagative
     */
    public CustomDialog(Context context, String title, String message, String positive, String nagative) {
        super(context);
        this.mContext = context;
        this.msg = message;
        this.title = title;
        this.okString = positive;
        this.cancelString = nagative;
        // Inflating during construction means the views exist as soon as the constructor returns,
        // before show.
        init();
    }

    /**
     * These constructors do not call init, so the view fields stay null.
     */
    public CustomDialog(Context context, boolean cancelable,
                        OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private void init() {
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setBackgroundResource(R.drawable.ap_transparent);
        setContentView(R.layout.dialog_update_layout);
        txtTitle = findViewById(R.id.title);
        txtContent = findViewById(R.id.alert_message);
        btnNegtive = findViewById(R.id.btn_cancel);
        btnPositive = findViewById(R.id.btn_ok);

        progressBar = findViewById( R.id.progress );

        // A blank message, for example "" or "  ", hides the content view, and setContent does not
        // show it again.
        if (StringUtils.isNotBlank(msg))
            txtContent.setText(msg);
        else
            txtContent.setVisibility(View.GONE);

        // A blank title leaves the layout's own title text in place.
        if (StringUtils.isNotBlank(title))
            txtTitle.setText(title);

        // A blank label hides the button, and setPositiveButtonText does not make it visible
        // again.
        if (StringUtils.isNotBlank(okString))
            btnPositive.setText(okString);
        else
            btnPositive.setVisibility(View.GONE);

        if (StringUtils.isNotBlank(cancelString))
            btnNegtive.setText(cancelString);
        else
            btnNegtive.setVisibility(View.GONE);

        // Both buttons get this listener even when hidden; onClick tells them apart by view id.
        btnNegtive.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setTitle(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        // Unlike the content and button setters, the title setters make the title visible again.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(text);
    }

    @Override
    @SuppressLint("ResourceType")
    public void setTitle(int resid) {
        // Zero and negative ids are ignored; app resource ids are positive.
        if (resid <= 0) {
            return;
        }
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(resid);
    }

    public void setContent(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        txtContent.setText(text);
    }

    public void setHtmlContent(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }

        // Renders HTML markup such as <b> as styled text instead of showing the tags.
        txtContent.setText(Html.fromHtml(text));
    }

    public void setContent(int resid) {
        if (resid <= 0) {
            return;
        }
        txtContent.setText(resid);
    }

    public void setNegtiveButtonText(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        btnNegtive.setText(text);
    }

    public void setNegtiveButtonText(int resid) {
        if (resid <= 0) {
            return;
        }
        btnNegtive.setText(resid);
    }

    public void setPositiveButtonText(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        btnPositive.setText(text);
    }

    public void setPositiveButtonText(int resid) {
        if (resid <= 0) {
            return;
        }
        btnPositive.setText(resid);
    }

    public void setOnDialogButtonClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onDialogClick(DialogInterface.BUTTON_NEGATIVE);
                }
                // dismiss runs after the listener returns, so the listener still sees the dialog
                // showing.
                dismiss();
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onDialogClick(DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
                break;
        }
    }

    /**
     * which is DialogInterface.BUTTON_NEGATIVE (-2) or BUTTON_POSITIVE (-1).
     */
    public interface OnDialogClickListener {
        void onDialogClick(int which);
    }
}
