package com.pelvotor.museo.sanfrancisco;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class MainActivityTest extends Visitante {

	// el boton Obras: ObrasTest

	@Test
	public void leerQrAbreLasInstruccionesYAtrasLasCierra() {
		pulsar(inicio(), "Leer QR");
		Leerqr leerqr = abrir(Leerqr.class, siguiente());
		pulsar(leerqr, "Atrás");
		assertTrue(leerqr.isFinishing());
	}

	// sin el servidor del museo se abren las actividades sin descarga
	@Test
	public void actividadesSinServidorAbreActividades() throws Exception {
		// No server runs in this class, so the request fails and Actividades opens.
		Intent intent = ActividadesTest.pulsarActividades();
		abrir(Actividades.class, intent);
		// The default is true, so false proves descargar was set to false.
		assertFalse(intent.getBooleanExtra("descargar", true));
	}
}
