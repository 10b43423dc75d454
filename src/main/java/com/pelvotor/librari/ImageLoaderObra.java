/*
 * Sets an ImageView to the drawable whose resource name matches the given string in the app
 * package, using the no_image drawable when no such drawable exists or the lookup throws.
 */
package com.pelvotor.librari;

import android.content.Context;
import android.widget.ImageView;

import com.pelvotor.museo.sanfrancisco.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoaderObra {


	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService;

	int stub_id = R.drawable.no_image;
	Context ctx;

	public ImageLoaderObra(Context context) {
		ctx = context;

	}

	public void DisplayImage(String url, ImageView imageView) {
		try {
			int id = ctx.getApplicationContext().getResources()
					.getIdentifier(url, "drawable",
							"com.pelvotor.museo.sanfrancisco");
			stub_id = id != 0 ? id : R.drawable.no_image;
		} catch (Exception e) {
			stub_id = R.drawable.no_image;

		}

		// stub_id is a field, and each call sets it again before using it.
		imageView.setImageResource(stub_id);
	}

}
