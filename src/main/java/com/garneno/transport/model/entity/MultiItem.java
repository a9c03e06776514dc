/*
 * Implementors return an int, and the list uses it to choose that row's layout.
 */
package com.garneno.transport.model.entity;

/**
 * 多种行布局列表（BaseMultiAdapter）的一行：行的类型。
 */
public interface MultiItem {

    int getItemType();
}
