package com.zh.zhapp.interfaces;

import android.text.TextWatcher;

/**
 * 输入监听，方法同TextWatcher
 */
public interface TextWatcherInterface extends TextWatcher {
}
