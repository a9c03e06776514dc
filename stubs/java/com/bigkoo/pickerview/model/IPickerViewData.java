// Stand-in for Android-PickerView (com.bigkoo.pickerview.model.IPickerViewData): an item that names its own picker text.
package com.bigkoo.pickerview.model;

/**
 * 选项显示的文字。
 */
public interface IPickerViewData {
    String getPickerViewText();
}
