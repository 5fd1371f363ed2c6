// Stand-in for the Umeng social share SDK: no package of it is served; holds the image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	public Bitmap bitmap;

	public UMImage(Context c, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
