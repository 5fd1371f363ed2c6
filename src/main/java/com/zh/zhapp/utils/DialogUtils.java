/*
 * Wraps a caller-sized AlertDialog around a custom view that closes on outside touches; the
 * constructor shows it, fills its window, then calls DismissDialog, which closes it if it is
 * showing.
 */
package com.zh.zhapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {
	private Dialog dialog;

	public DialogUtils(Context context,View view,int width,int height) {
		dialog = new AlertDialog.Builder(context).create();
		// Show comes first because an AlertDialog installs its own content on show, so the custom
		// view has to be set afterwards.
		showdialog();
		Window window = dialog.getWindow();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
		window.setContentView(view);
		dialog.getWindow().setLayout(width, height);
		dialog.setCanceledOnTouchOutside(true);
		DismissDialog();
	}
	View view;

	public void showdialog() {
		if (dialog != null)
			dialog.show();
	}

	public void DismissDialog() {
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
