package com.pelvotor.adapter;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.pelvotor.museo.sanfrancisco.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filas de las actividades de hoy: titulo, dia, fecha y hora.
 */
public class Hoyadapter extends SimpleAdapter {

	public Hoyadapter(Activity a, ArrayList<HashMap<String, String>> d) {
		// Keys and view ids pair by position: titulo fills R.id.titulo, dia fills R.id.dia, and so
		// on.
		super(a, d, R.layout.hoy_row, new String[] { "titulo", "dia", "fecha",
				"hora" }, new int[] { R.id.titulo, R.id.dia, R.id.fecha, R.id.hora });
	}
}
