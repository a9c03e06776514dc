/*
 * Province entry of the area dictionary. The picker shows its name, and child holds its cities,
 * which may carry their own districts.
 */
package com.garneno.transport.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 字典中的省: 编码, 名称, 下属城市 (城市再带区县)。
 */
public class AreaProvince implements IPickerViewData {

    public String code;
    public String name;
    public ArrayList<DictArrayContentBean> child;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
