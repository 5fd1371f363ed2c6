package com.zh.zhapp.listener;

import android.widget.EditText;

import com.zh.zhapp.interfaces.TextWatcherInterface;

/**
 * 给输入框加上输入监听
 */
public class InputTextListener {

	public InputTextListener(TextWatcherInterface textWatcher, EditText editText) {
		editText.addTextChangedListener(textWatcher);
	}
}
