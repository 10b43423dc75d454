/*
 * Main menu screen: onCreate shows the menu and stores the locale's display name in the shared
 * static idioma, and each button handler opens one screen, either the full works list, the server
 * check that leads to Actividades, or the QR instructions.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvotor.descarga.PedirInformacionSobreNuevaBaseDeDatos;
import com.pelvotor.librari.Constantes;

public class MainActivity extends Activity {

	// idioma del dispositivo, "español" elige las tablas _es
	public static String idioma = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Set only once onCreate runs, so before the menu has been created idioma is still the
		// empty string.
		idioma = getResources().getConfiguration().locale.getDisplayName();
	}

	public void obras(View v) {
		Intent i = new Intent(this, ListaObra.class);
		i.putExtra("cat", "all");
		startActivity(i);
	}

	// pregunta al servidor si hay actividades nuevas, luego abre Actividades
	public void actividades(View v) {
		// execute() returns at once; the tests wait for either an update dialog or a started
		// Actividades screen.
		new PedirInformacionSobreNuevaBaseDeDatos(
				Constantes.urlPreguntaBaseDeDatos, this).execute();
	}

	public void leerqr(View v) {
		startActivity(new Intent(this, Leerqr.class));
	}
}
