/*
 * Callbacks for item actions: delete, modify and default-flag changes each get the item followed
 * by its index, while item clicks get the position first.
 */
package com.zh.zhapp.interfaces;

public interface AddressClickInterface {
    public void delete(Object deleteItem, int current);

    public void modify(Object modifyItem, int current);

    public void setDefautStatus(Object modifyItem, int current, boolean isChecked);

    public void onItemClick(int position, Object item);
}
