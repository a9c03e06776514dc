/*
 * Adds one level of sub-items to DictContentBean, inheriting its code, name and picker text.
 */
package com.garneno.transport.model;

import java.util.ArrayList;

/**
 * 带下级的字典项 (城市带区县, 行业带细分行业)。
 */
public class DictArrayContentBean extends DictContentBean {

    public ArrayList<DictContentBean> child;
}
