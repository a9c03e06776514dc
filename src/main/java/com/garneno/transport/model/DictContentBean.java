/*
 * Code and name pair for picker lists. getPickerViewText returns name unchanged, null included.
 */
package com.garneno.transport.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 字典项: 编码和名称。选择器显示名称。
 */
public class DictContentBean implements IPickerViewData {

    public String code;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
