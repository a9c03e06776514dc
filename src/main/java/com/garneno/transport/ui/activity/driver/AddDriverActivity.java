/*
 * Shows an existing driver's record that arrives through the intent. onCreate checks the extra,
 * initView binds the views and the route list, and initEditData then copies the driver's fields
 * into those views. Region and licence-level codes are kept beside the displayed names in the
 * select* fields. When the driver has a photo, tapping it opens a full-screen PhotoActivity, and a
 * flag blocks repeat taps until the activity resumes.
 */
package com.garneno.transport.ui.activity.driver;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.DriverVo;
import com.garneno.transport.model.entity.YyLineVo;
import com.garneno.transport.model.request.ResponseEditDriverVo;
import com.garneno.transport.model.request.ResponseVo;
import com.garneno.transport.ui.activity.BaseActivity;
import com.garneno.transport.ui.adapter.DriverLineAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.util.common.StringUtils;
import com.util.widgets.photoView.PhotoActivity;

import java.util.ArrayList;

public class AddDriverActivity extends BaseActivity
{
    private TextView auditErrTv;
    private EditText driverNameEt;
    private TextView driverLicYearTv;
    private TextView driverLicTypeTv;

    private TextView addrProvinceTv;
    private TextView addrCityTv;
    private TextView addrCountyTv;
    private EditText driverAddrEt;

    // 从业资格证
    private TextView driverCyzgzTv;
    private ImageItem driverLicII;

    private ImageView driverLicIv;
    private RecyclerView editLineList;
    private DriverLineAdapter mLineAdapter;

    /**
     * Codes for the licence level and the region, set only from the driver record in initEditData,
     * alongside the names shown in the text views.
     */
    private String selectDriverLicTypeCode;
    private String selectProvinceCode;
    private String selectCityCode;
    private String selectCountyCode;

    // 司机信息
    private DriverVo selectDriverVo;
    private ArrayList<YyLineVo> allDriverLines = new ArrayList<>();
    private ResponseVo<ResponseEditDriverVo> responseEditRes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_driver);
        super.onCreate(savedInstanceState);
        // A DriverVo under the "driverSelectDriver" extra is required; without it the activity
        // closes at once and no view is bound.
        selectDriverVo = (DriverVo) getIntent().getSerializableExtra("driverSelectDriver");
        if (selectDriverVo == null)
        {
            finish();
            return;
        }
        // Order matters: initEditData writes into the view fields that initView assigns, so
        // swapping these calls would hit null views.
        initView();
        initEditData(selectDriverVo);
    }

    private void initView()
    {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.show_driver);
        findViewById(R.id.title_tv).post(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
        auditErrTv = findViewById(R.id.audit_err_tv);
        driverNameEt = findViewById(R.id.auth_driver_name_et);
        driverLicYearTv = findViewById(R.id.driver_license_year_tv);
        driverLicTypeTv = findViewById(R.id.driver_license_type_tv);

        addrProvinceTv = findViewById(R.id.addr_province_tv);
        addrCityTv = findViewById(R.id.addr_city_tv);
        addrCountyTv = findViewById(R.id.addr_district_tv);
        driverAddrEt = findViewById(R.id.auth_driver_addr_et);
        driverCyzgzTv = findViewById(R.id.driver_cyzgzh_tv);
        driverLicIv = findViewById(R.id.id_driver_license_iv);
        //初始化展示路线recyclerview
        editLineList = findViewById(R.id.edit_line_list);
        editLineList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mLineAdapter = new DriverLineAdapter(AddDriverActivity.this);
        editLineList.setAdapter(mLineAdapter);
    }

    private void initEditData(DriverVo driverVo)
    {
        if (driverVo == null)
        {
            return;
        }
        // Status "2" shows the audit opinion in the banner; for any other status the banner keeps
        // the visibility the layout gives it.
        if (StringUtils.equals(driverVo.getStatus(), "2"))
        {
            auditErrTv.setText("审核未通过备注：" + driverVo.getAuditOpinion());
            auditErrTv.setVisibility(View.VISIBLE);
        }
        driverNameEt.setText(driverVo.getDriverName());
        driverAddrEt.setText(driverVo.getAddress());

        driverLicTypeTv.setText(driverVo.getDriverLevel());
        // The text shown and the stored code are the same value, so the code field holds whatever
        // getDriverLevel returns.
        selectDriverLicTypeCode = driverVo.getDriverLevel();

        driverLicYearTv.setText(driverVo.getFirstCertDate());
        driverCyzgzTv.setText(driverVo.getCyzgzh());

        addrProvinceTv.setText(driverVo.getProvinceName());
        selectProvinceCode = driverVo.getProvince();

        addrCityTv.setText(driverVo.getCityName());
        selectCityCode = driverVo.getCity();

        addrCountyTv.setText(driverVo.getCountyName());
        selectCountyCode = driverVo.getCounty();

        // With a blank or null photo URL no click listener is set, so tapping the image does
        // nothing and it keeps the layout's default drawable.
        if (StringUtils.isNotBlank(driverVo.getDriverPhoto()))
        {
            TransportHelper.getInstance().showImage(driverLicIv, driverVo.getDriverPhoto(), R.drawable.input_photo);
            // These two tags are the input photoListener reads back: index 0 and a one-element URL
            // array, which sends the tap down the single-image branch.
            driverLicIv.setTag(R.id.photo_view_index_tag, 0);
            driverLicIv.setTag(R.id.photo_view_img_urls, new String[]{driverVo.getDriverPhoto()});
            driverLicIv.setOnClickListener(photoListener);
        }
    }

    private void loadEditInfo()
    {
    }

    public void selectAddr(View v)
    {
    }

    //点击进入大图模式
    private boolean preventDoubleClick = false;
    private View.OnClickListener photoListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (preventDoubleClick)
            {
                return;
            }
            preventDoubleClick = true;
            // The casts rely on both tags being set as in initEditData; a view without them would
            // fail here before anything opens.
            int index = (int) v.getTag(R.id.photo_view_index_tag);
            String[] imgUrls = (String[]) v.getTag(R.id.photo_view_img_urls);
            ArrayList<Rect> bounds = new ArrayList<>();
            // Bounds line up with imgUrls: a single URL uses this view's own on-screen rectangle,
            // so the driver photo yields a list of one Rect.
            if (imgUrls.length == 1)
            {
                //只有一张图片
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                bounds.add(r);
            } else
            {
                // With several URLs the rectangles come from every child of the parent in child
                // order, so child i must show image i for the list to match the URLs.
                ViewGroup parent = (ViewGroup) v.getParent();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    Rect r = new Rect();
                    parent.getChildAt(i).getGlobalVisibleRect(r);
                    bounds.add(r);
                }
            }
            Intent intent = new Intent(AddDriverActivity.this, PhotoActivity.class);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("index", index);
            intent.putExtra("bounds", bounds);
            startActivity(intent);
            // Passing 0 for both animations turns off the system window transition for this
            // launch.
            overridePendingTransition(0, 0);
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Back from the photo viewer (or first shown): a photo tap may open it again.
        preventDoubleClick = false;
    }
}
