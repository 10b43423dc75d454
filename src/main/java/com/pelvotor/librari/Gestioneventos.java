package com.pelvotor.librari;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base de datos de las actividades del museo: Actividad.DB, copiada de los
 * assets la primera vez y reemplazada por la descarga de Actividades.
 */
public class Gestioneventos extends Gestionobra {

	private static String DBTablees = "actividades_es";
	private static String DBTableen = "actividades_en";
	// formato de la columna fecha
	private static String FORMATO_FECHA = "dd/MM/yyyy";

	public Gestioneventos(Context context) {
		super(context, "Actividad.DB", "Actividad.sqlite");
	}

	public Cursor pedirhoyes() {
		return pedirhoy(DBTablees);
	}

	public Cursor pedirhoyen() {
		return pedirhoy(DBTableen);
	}

	private Cursor pedirhoy(String tabla) {
		// Today's date in the dd/MM/yyyy text of the fecha column. Locale.US keeps the digits the
		// same whatever the device language.
		String hoy = new SimpleDateFormat(FORMATO_FECHA, Locale.US).format(new Date());
		// Only an exact text match on fecha counts. Hora sorts as text, so 09:00 comes before
		// 10:00 only if hours are zero-padded.
		return myDataBase.query(tabla, new String[] { "_id", "titulo", "dia",
				"fecha", "hora" }, "fecha = ? ", new String[] { hoy }, null,
				null, "hora ASC");
	}
}
