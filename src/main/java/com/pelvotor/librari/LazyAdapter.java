package com.pelvotor.librari;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.pelvotor.museo.sanfrancisco.ListaObra;
import com.pelvotor.museo.sanfrancisco.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filas de la lista de obras: el codigo, la imagen y la descripcion.
 */
public class LazyAdapter extends SimpleAdapter {

	public ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		// KEY_THUMB_URL fills both the code text and the image, so each image is looked up by the
		// work's code.
		super(a, d, R.layout.list_row, new String[] { ListaObra.KEY_THUMB_URL,
				ListaObra.KEY_des, ListaObra.KEY_THUMB_URL }, new int[] {
				R.id.idobr, R.id.descripcion, R.id.list_image });
		imageLoader = new ImageLoader(a);
	}

	// la imagen de la obra lleva el nombre de su codigo
	@Override
	public void setViewImage(ImageView v, String codigo) {
		// This overrides SimpleAdapter's default, which would treat the string as a resource id or
		// a URI.
		imageLoader.DisplayImage(codigo, v);
	}
}
