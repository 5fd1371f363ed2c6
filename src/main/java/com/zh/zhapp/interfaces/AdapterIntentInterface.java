/*
 * Single-method callback that hands an arbitrary data object from an adapter to its implementer.
 */
package com.zh.zhapp.interfaces;

public interface AdapterIntentInterface {
    public void GotoTheActivity(Object data);
}
