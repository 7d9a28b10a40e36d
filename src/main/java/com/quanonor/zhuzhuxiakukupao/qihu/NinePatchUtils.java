/*
 * Loads an image from the assets. When the decoded bitmap carries valid nine-patch chunk data, it
 * is wrapped as a stretchable NinePatchDrawable; otherwise it becomes a plain BitmapDrawable.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

	public static Drawable decodeDrawableFromAsset(Context context,
			String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// The empty Rect gives the nine-patch drawable zero padding on every side.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk,
					new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
