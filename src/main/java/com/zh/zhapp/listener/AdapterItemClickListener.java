/*
 * Two callbacks: one for a click on a view inside an item, with the item and an extra object, and
 * one for a whole item at an index.
 */
package com.zh.zhapp.listener;

public interface AdapterItemClickListener {
    public void viewClick(Object View, Object item, Object obj);

    public void onItemClick(int current, Object item);
}
