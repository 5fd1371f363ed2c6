/*
 * Lazily creates one shared instance that holds a Context; later getInstance calls return that
 * instance and ignore their argument.
 */
package com.zh.zhapp.databases;

import android.content.Context;

public class DBManger {
	public static DBManger mInstance = null;
	Context context;

	public static DBManger getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBManger(context);
		}
		return mInstance;
	}
	
	public DBManger(Context context){
		this.context = context;
	
	}
	
	
}
