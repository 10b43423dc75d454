/*
 * Robolectric tests of the activities flow. Before each test a separate JVM runs
 * ServidorMuseo.java on the port of urlPreguntaBaseDeDatos, serving the numbered .DB files in a
 * temporary folder. Each test builds SQLite files with base, taps Actividades, answers the
 * Actualizar dialog and checks the listed titles, the notification text and the saved numBaseDatos
 * preference.
 */
package com.pelvotor.museo.sanfrancisco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import com.pelvotor.librari.Constantes;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Las actividades, con el sustituto del servidor del museo en 127.0.0.1. */
public class ActividadesTest extends Visitante {

	/**
	 * Same pattern and locale that pedirhoy uses, so a row inserted with HOY matches today's
	 * query.
	 */
	static final String HOY = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private Process servidor;

	@Before
	public void iniciarServidor() throws Exception {
		// Only the port is taken from the URL, because the server binds the loopback address
		// itself.
		int puerto = new URL(Constantes.urlPreguntaBaseDeDatos).getPort();
		// The java launcher runs a single .java source file directly; stubs.dir must be given as a
		// system property.
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				System.getProperty("stubs.dir") + "/ServidorMuseo.java",
				carpeta.getRoot().getPath(), String.valueOf(puerto)).redirectErrorStream(true).start();
		// Blocks until the server prints its start line, so the first request cannot come before
		// the port is bound.
		new BufferedReader(new InputStreamReader(servidor.getInputStream())).readLine();
	}

	@After
	public void pararServidor() throws Exception {
		servidor.destroy();
		// Waiting for exit frees the port before the next test starts another server.
		servidor.waitFor();
	}

	// una base de actividades con filas {titulo, fecha}, en las dos tablas
	static File base(File archivo, String[]... filas) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(archivo, null);
		for (String tabla : new String[] { "actividades_es", "actividades_en" }) {
			// Both language tables get the same rows, so the result does not depend on which one
			// the locale selects.
			db.execSQL("CREATE TABLE " + tabla + " (_id INTEGER PRIMARY KEY, titulo TEXT, dia TEXT, fecha TEXT, hora TEXT)");
			for (String[] fila : filas)
				db.execSQL("INSERT INTO " + tabla + " (titulo, dia, fecha, hora) VALUES (?, '', ?, '10:00')", fila);
		}
		db.close();
		return archivo;
	}

	static Intent pulsarActividades() throws Exception {
		pulsar(inicio(), "Actividades");
		// Polls because the server check finishes on a background thread, ending in either a
		// dialog or a started screen.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// Null when the dialog appeared instead of a started screen.
		return siguiente();
	}

	// responde al dialogo "Actualizar"
	static void responder(int boton) {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Actualizar", shadowOf(dialogo).getTitle().toString());
		dialogo.getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// "Si, quiero": Actividades se abre y descarga al terminar su onCreate
	static void descargar() {
		PausedExecutorService descargas = new PausedExecutorService();
		// A paused executor holds the download until Actividades has finished onCreate; runAll
		// then runs it, and removing the override restores the default executor for later tasks.
		ShadowPausedAsyncTask.overrideExecutor(descargas);
		responder(AlertDialog.BUTTON_POSITIVE);
		abrir(Actividades.class, siguiente());
		descargas.runAll();
		ShadowPausedAsyncTask.overrideExecutor(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> titulos(Actividades actividades) {
		Adapter adaptador = ((ListView) actividades.findViewById(R.id.listView1)).getAdapter();
		List<String> titulos = new ArrayList<String>();
		for (int i = 0; i < adaptador.getCount(); i++)
			titulos.add(((HashMap<?, ?>) adaptador.getItem(i)).get("titulo").toString());
		return titulos;
	}

	static String notificacion() {
		NotificationManager gestor = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notificaciones = shadowOf(gestor).getAllNotifications();
		// Returns only the first notification's text, or null when none was posted.
		return notificaciones.isEmpty() ? null
				: notificaciones.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	static String numBaseDatos() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferencias_mapa", 0)
				.getString("numBaseDatos", null);
	}

	@Test
	public void listaLasActividadesDeHoyYContactoAbreElMapa() throws Exception {
		// Only the row dated HOY should be listed; the other row's fixed past date never equals
		// it.
		base(new File(BASES, "Actividad.DB"), new String[] { "Visita de hoy", HOY },
				new String[] { "Visita de otro dia", "01/01/2020" });
		Actividades actividades = abrir(Actividades.class, pulsarActividades());
		assertEquals(List.of("Visita de hoy"), titulos(actividades));
		pulsar(actividades, "Contacto");
		abrir(Mapa_contacto.class, siguiente());
	}

	@Test
	public void siQuieroDescargaLaBaseNueva() throws Exception {
		// The file name 2 makes the server answer id_archivo 2, which later appears as
		// numBaseDatos.
		File nueva = base(carpeta.newFile("2.DB"), new String[] { "Concierto nuevo", HOY });
		pulsarActividades();
		descargar();
		assertEquals("Actualizado correctamente", notificacion());
		assertEquals("2", numBaseDatos());
		// The download must replace Actividad.DB byte for byte.
		assertArrayEquals(Files.readAllBytes(nueva.toPath()),
				Files.readAllBytes(new File(BASES, "Actividad.DB").toPath()));

		// Clears the earlier dialog so that the wait in pulsarActividades ends only on a new
		// dialog or a started screen.
		ShadowAlertDialog.reset();
		assertEquals(List.of("Concierto nuevo"), titulos(abrir(Actividades.class, pulsarActividades())));
	}

	@Test
	public void noGraciasAbreActividadesSinDescargar() throws Exception {
		// Even an empty database gives the server a file numbered 2, so the dialog still appears.
		base(carpeta.newFile("2.DB"));
		pulsarActividades();
		responder(AlertDialog.BUTTON_NEGATIVE);
		Intent intent = siguiente();
		abrir(Actividades.class, intent);
		// The default is true, so this proves that the intent carries descargar set to false.
		assertFalse(intent.getBooleanExtra("descargar", true));
		assertNull(numBaseDatos());
	}

	@Test
	public void unaDescargaFallidaLoNotifica() throws Exception {
		File nueva = base(carpeta.newFile("2.DB"));
		pulsarActividades();
		// Deleted after the server announced it, so the download link answers 404.
		nueva.delete();
		descargar();
		assertEquals("Fallo al actualizar", notificacion());
		assertNull(numBaseDatos());
	}
}
