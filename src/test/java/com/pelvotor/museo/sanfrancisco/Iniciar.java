package com.pelvotor.museo.sanfrancisco;

import android.widget.Button;

import com.pelvotor.librari.Constantes;

import org.junit.Test;

/**
 * El inicio de la app sin dispositivo: abre MainActivity en Robolectric, su
 * anfitrion aqui, y muestra su menu (mvn -q test -Dtest=Iniciar, ver README).
 */
public class Iniciar extends Visitante {

	@Test
	public void iniciar() {
		MainActivity inicio = inicio();
		// Prints the title, the server URL and each button's text, so the menu can be checked
		// without a device.
		System.out.println(inicio.getTitle() + ", servidor " + Constantes.urlPreguntaBaseDeDatos);
		for (Button boton : botones(inicio.getWindow().getDecorView()))
			System.out.println("[ " + boton.getText() + " ]");
	}
}
