// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): one to three option wheels, linked or not.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 条件选择器。setPicker 给联动的列（第二列随第一列、第三列随前两列变化），setNPicker 给互不相关的列。
 * 选项显示 getPickerViewText()（实现 IPickerViewData 时），否则 toString()。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;

    private List<T> options1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked2 != null) {
                    fillLinked2();
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked3 != null) {
                    fillLinked3();
                }
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        setWheelValues(wheel1, texts(options1), 0);
        wheel2.setVisibility(linked2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(linked3 == null ? View.GONE : View.VISIBLE);
        if (linked2 != null) {
            fillLinked2();
        }
    }

    /** 不联动的多列 */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        options1 = options1Items;
        linked2 = null;
        linked3 = null;
        setWheelValues(wheel1, texts(options1Items), 0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            setWheelValues(wheel2, texts(options2Items), 0);
        }
        if (options3Items != null) {
            setWheelValues(wheel3, texts(options3Items), 0);
        }
    }

    private void fillLinked2() {
        int o1 = wheel1.getValue();
        setWheelValues(wheel2, texts(o1 < linked2.size() ? linked2.get(o1) : null), 0);
        if (linked3 != null) {
            fillLinked3();
        }
    }

    private void fillLinked3() {
        int o1 = wheel1.getValue();
        int o2 = wheel2.getValue();
        List<T> list = null;
        if (o1 < linked3.size() && linked3.get(o1) != null && o2 < linked3.get(o1).size()) {
            list = linked3.get(o1).get(o2);
        }
        setWheelValues(wheel3, texts(list), 0);
    }

    @Override
    protected void onSubmit() {
        if (listener == null || options1 == null || options1.isEmpty()) {
            return;
        }
        int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
        int o3 = wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0;
        // The view passed is always null in this stub; Android-PickerView passes the view given to
        // show(View).
        listener.onOptionsSelect(wheel1.getValue(), o2, o3, null);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        return texts;
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }
}
