/*
 * Base screen class: it keeps TransportHelper's mActivity pointing at the screen in front, wraps
 * Intent building so extras are typed by their runtime class, and routes phone calls through a
 * confirm dialog. showTelDialog starts the dialog with request code 1048 and onActivityResult
 * dials the number sent back, so a subclass that overrides onActivityResult must call super for
 * dialing to work. The map helpers build deep-link intents tied to one app package and turn a
 * missing app into a toast.
 */
package com.garneno.transport.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.ui.dialog.AlertDialog;
import com.util.android.NetworkUtils;
import com.util.common.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 所有页面的基类：页面跳转（open）、提示、取 Intent 参数、拨打电话和调起外部地图。
 * onCreate 不碰任何 View，所以子类在 super.onCreate 之前或之后 setContentView 都可以。
 */
public class BaseActivity extends AppCompatActivity {

    /** 拨号确认框（AlertDialog）的请求码，确认后拨打其回传的 dialTelNum。 */
    private static final int REQUEST_TEL_CONFIRM = 1048;

    /** 最近一次要拨打的号码。 */
    protected String dialTelNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here as well as in onResume so the reference already points at this screen while it
        // is being created.
        TransportHelper.getInstance().mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on each resume so that, after returning from another screen, mActivity points
        // back at this one.
        TransportHelper.getInstance().mActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here; a screen destroyed behind a newer one must not
        // wipe the newer screen's reference.
        if (TransportHelper.getInstance().mActivity == this) {
            TransportHelper.getInstance().mActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 拨号确认框点了确定就拨打。号码随即从结果里取走，
     * 自己也处理 1048 的子类因此读到空号码而不会再拨一次。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the support library still passes results on to fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel, any other request code or a missing result leaves nothing to dial.
        if (requestCode == REQUEST_TEL_CONFIRM && resultCode == RESULT_OK && data != null) {
            // The number comes from the returned data, not from the dialTelNum field.
            String num = data.getStringExtra("dialTelNum");
            data.removeExtra("dialTelNum");
            if (StringUtils.isNotBlank(num)) {
                tel(num);
            }
        }
    }

    /** 标题栏返回键。 */
    public void actionFinish(View view) {
        finish();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** 收起软键盘。 */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused, the window's decor view supplies the token so the call still has a
        // window to close the keyboard on.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 网络是否可用；不提示，调用处自己提示。 */
    public boolean checkNetWorkEffect() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public String getIntentString(String key) {
        return getIntent().getStringExtra(key);
    }

    /** 没有该参数时为 0。 */
    public int getIntentInt(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    public boolean getIntentBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    /** 没有该参数时为 null。 */
    public Long getIntentLong(String key) {
        // hasExtra separates a missing value from a stored 0: missing gives null, a stored 0 gives
        // 0.
        return getIntent().hasExtra(key) ? getIntent().getLongExtra(key, 0) : null;
    }

    // ---------------- 页面跳转 ----------------

    public void open(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void open(Class<?> cls, boolean finishSelf) {
        // finish runs after startActivity, so the new screen is already started when this one
        // closes.
        open(cls);
        if (finishSelf) {
            finish();
        }
    }

    public void open(Class<?> cls, int requestCode) {
        // Results come back to onActivityResult with this code; 1048 is already taken there by the
        // dial confirm.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void open(Class<?> cls, Map<String, Object> params) {
        startActivity(putExtras(new Intent(this, cls), params));
    }

    public void open(Class<?> cls, Map<String, Object> params, boolean finishSelf) {
        open(cls, params);
        if (finishSelf) {
            finish();
        }
    }

    public void open(Class<?> cls, int requestCode, Map<String, Object> params) {
        startActivityForResult(putExtras(new Intent(this, cls), params), requestCode);
    }

    public void open(Class<?> cls, String key, Object value) {
        Intent intent = new Intent(this, cls);
        putExtra(intent, key, value);
        startActivity(intent);
    }

    public void open(Class<?> cls, String key, Object value, boolean finishSelf) {
        open(cls, key, value);
        if (finishSelf) {
            finish();
        }
    }

    public void open(Class<?> cls, int requestCode, String key, Object value) {
        Intent intent = new Intent(this, cls);
        putExtra(intent, key, value);
        startActivityForResult(intent, requestCode);
    }

    /** 把 params 的每一项按值的实际类型放进 intent。 */
    public static Intent putExtras(Intent intent, Map<String, Object> params) {
        // A null map gives back the bare intent with no extras.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    /**
     * 按值的实际类型放入：Integer 为 int，Boolean 为 boolean，Long 为 long，
     * 所以接收方用 getIntExtra / getBooleanExtra / getLongExtra 读取。null 当作 String 放入。
     */
    public static void putExtra(Intent intent, String key, Object value) {
        // Casting null to String picks the String overload, so the key is present with a null
        // value.
        if (value == null || value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            // Integer, Boolean, Long and String[] are all Serializable, so their branches sit
            // above the Serializable one; moving that branch up would store them as Serializable
            // instead of as primitives or a string array.
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof String[]) {
            intent.putExtra(key, (String[]) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            // Parcelable is checked last, so a class that is both goes in as Serializable; a value
            // that is neither is dropped with no error.
            intent.putExtra(key, (Parcelable) value);
        }
    }

    // ---------------- 电话 ----------------

    /**
     * 先弹确认框，确定后在 onActivityResult（请求码 1048）里拨打。
     */
    public void showTelDialog(String num) {
        // Kept in the field too, but the dial after confirmation reads the number from the
        // dialog's result, not from here.
        dialTelNum = num;
        // The number goes out as the dialTelNum extra, which onActivityResult reads back and
        // removes; msg puts the same number into the prompt text.
        startActivityForResult(new Intent(this, AlertDialog.class)
                        .putExtra("msg", "确认拨打电话 " + num + " ?")
                        .putExtra("dialTelNum", num)
                        .putExtra("cancel", true)
                        .putExtra("titleIsCancel", true),
                REQUEST_TEL_CONFIRM);
    }

    /** 直接拨打（需要 CALL_PHONE 权限，调用处先申请，请求码 1047）。 */
    public void tel(String num) {
        // The number goes into the tel URI as given, and the call starts at once; unlike the map
        // launchers, a missing handler is not caught here.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
    }

    // ---------------- 外部地图导航 ----------------

    /** 调起高德地图 App 规划到该地址的驾车路线。 */
    public void openAMap(GeocodeAddress address) {
        // The geocode result's coordinate becomes the destination; the app's own label goes in as
        // the source name.
        LatLonPoint point = address.getLatLonPoint();
        // Example: a point at latitude 31.23 and longitude 121.47 yields dlat=31.23&dlon=121.47;
        // the label and the address name are URL-encoded so spaces and Chinese text stay valid
        // query values.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + encode(getApplicationInfo().loadLabel(getPackageManager()).toString())
                + "&dlat=" + point.getLatitude() + "&dlon=" + point.getLongitude()
                + "&dname=" + encode(address.getFormatAddress()) + "&dev=0&t=0"));
        // Pinning the package keeps other apps from taking the intent; if that app is missing,
        // startActivity throws and startMapApp turns it into a toast.
        intent.setPackage("com.autonavi.minimap");
        startMapApp(intent);
    }

    /** 调起百度地图 App 规划到该地址的驾车路线（高德坐标即 gcj02）。 */
    public void openBaiduMap(GeocodeAddress address) {
        LatLonPoint point = address.getLatLonPoint();
        // Coordinate and name share the destination parameter, split by a literal |; only the name
        // is encoded, so the comma between latitude and longitude stays as is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + point.getLatitude() + "," + point.getLongitude() + "|name:" + encode(address.getFormatAddress())
                + "&coord_type=gcj02&mode=driving"));
        intent.setPackage("com.baidu.BaiduMap");
        startMapApp(intent);
    }

    private void startMapApp(Intent intent) {
        // Only ActivityNotFoundException is caught, the exception raised when no installed app
        // matches the pinned package.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toast("无法打开，请安装相应的软件");
        }
    }

    private static String encode(String s) {
        try {
            // null becomes an empty parameter instead of throwing; UTF-8 is always supported by
            // Java, so the catch is reached only in theory.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
