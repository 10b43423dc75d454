package com.pelvotor.librari;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Helper {

	/**
	 * Da a la lista el alto de todas sus filas y divisores, para que se vea
	 * entera.
	 */
	public static void getListViewSize(ListView lista) {
		ListAdapter adaptador = lista.getAdapter();
		int alto = 0;
		for (int i = 0; i < adaptador.getCount(); i++) {
			View fila = adaptador.getView(i, null, lista);
			// measure(0, 0) lets each row take its natural height, with no limit.
			fila.measure(0, 0);
			alto += fila.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lista.getLayoutParams();
		// Dividers sit only between rows. Three rows of 50 with dividers of 2 give 150 + 2 * 2 =
		// 154.
		params.height = alto + lista.getDividerHeight() * (adaptador.getCount() - 1);
		lista.setLayoutParams(params);
	}
}
