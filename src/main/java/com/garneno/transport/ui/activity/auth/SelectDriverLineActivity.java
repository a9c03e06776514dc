/*
 * Fills two index-aligned lists at creation time, provinces and, for each province, its cities,
 * from the dictionary held by TransportHelper. One two-level picker is built lazily and shared by
 * the start and end buttons. The selectAddrPointType value set by the pressed button decides which
 * point a picked result fills. confirmLine requires both points and packs them into a YyLineVo.
 */
package com.garneno.transport.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.AreaProvince;
import com.garneno.transport.model.DictArrayContentBean;
import com.garneno.transport.model.DriverLinePoint;
import com.garneno.transport.model.entity.YyLineVo;
import com.garneno.transport.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 选择运营线路：从字典的省市中选起点和终点，以 "selectDriverLine"（YyLineVo）返回 RESULT_OK。
 */
public class SelectDriverLineActivity extends BaseActivity {

    private TextView fromCityTv;
    private TextView arriveCityTv;
    /**
     * Stays null until the picker returns a choice; confirmLine checks it.
     */
    private DriverLinePoint startPoint;
    private DriverLinePoint endPoint;
    /**
     * 0 fills the start point, 1 the end point; set before the shared picker is shown.
     */
    private int selectAddrPointType;
    /**
     * Built on first use and then reused, so the lists must already be complete; onCreate fills
     * them before any button can be tapped.
     */
    private OptionsPickerView addrPvOptions;
    private ArrayList<AreaProvince> options1Items = new ArrayList<>();
    /**
     * Entry i holds the cities of province i in options1Items.
     */
    private ArrayList<ArrayList<DictArrayContentBean>> options2Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_driver_line);
        super.onCreate(savedInstanceState);
        fromCityTv = findViewById(R.id.from_city_tv);
        arriveCityTv = findViewById(R.id.arrive_city_tv);
        initJSONData();
    }

    private void initJSONData() {
        // The dictionary chain is read without null checks, so the dictionary must be loaded
        // before this screen opens.
        for (AreaProvince provinceBean : TransportHelper.getInstance().getmDictRes().data.dict.area) {
            ArrayList<DictArrayContentBean> cityList = new ArrayList<>();
            if (provinceBean.child != null) {
                // The children are copied into a new list that the picker can own.
                cityList.addAll(provinceBean.child);
            }
            // An empty city list keeps options2Items index-aligned with options1Items.
            options2Items.add(cityList);
            options1Items.add(provinceBean);
        }
    }

    public void selectStart(View view) {
        selectAddrPointType = 0;
        showAddrPicker();
    }

    public void selectEnd(View view) {
        selectAddrPointType = 1;
        showAddrPicker();
    }

    private void showAddrPicker() {
        if (addrPvOptions == null) {
            addrPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Each selection creates a new point, replacing the previous start or end
                    // point whole instead of editing it.
                    DriverLinePoint point = new DriverLinePoint();
                    // A province without cities leaves the city empty.
                    if (!options2Items.get(options1).isEmpty()) {
                        // options2 is used as an index only when the province has cities. For a
                        // province with none, the city fields keep their defaults.
                        point.selectCityCode = options2Items.get(options1).get(options2).code;
                        point.city = options2Items.get(options1).get(options2).name;
                    }
                    point.selectProvinceCode = options1Items.get(options1).code;
                    point.province = options1Items.get(options1).name;
                    // The type is read when the user confirms, so it reflects whichever button
                    // opened the picker this time.
                    if (selectAddrPointType == 0) {
                        startPoint = point;
                        fromCityTv.setText(point.showPoint());
                    } else {
                        endPoint = point;
                        arriveCityTv.setText(point.showPoint());
                    }
                }
            })
                    .setTitleText("线路选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // Data is set once, when the picker is first built, and is not reloaded on later
            // shows.
            addrPvOptions.setPicker(options1Items, options2Items);
        }
        addrPvOptions.show();
    }

    /**
     * The line code is "start-end", each side the city code, or the province code when the
     * province has no cities.
     */
    public void confirmLine(View view) {
        // The start point is checked first, so with both points missing only the start prompt
        // appears.
        if (startPoint == null) {
            toast("请选择起点");
            return;
        }
        if (endPoint == null) {
            toast("请选择终点");
            return;
        }
        YyLineVo line = new YyLineVo();
        // For example, a start city with code c1 and an end province with no cities and code p2
        // give "c1-p2".
        line.setCode(pointCode(startPoint) + "-" + pointCode(endPoint));
        line.setStartName(startPoint.showPoint());
        line.setEndName(endPoint.showPoint());
        // The caller reads the result under the key "selectDriverLine".
        setResult(RESULT_OK, new Intent().putExtra("selectDriverLine", line));
        finish();
    }

    private String pointCode(DriverLinePoint point) {
        // A null city code falls back to the province code.
        return point.selectCityCode != null ? point.selectCityCode : point.selectProvinceCode;
    }
}
