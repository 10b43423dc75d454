package com.pelvotor.museo.sanfrancisco;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Lo que hace un visitante: pulsa los botones por su texto y sigue las
 * pantallas que se abren. Cada prueba empieza sin las bases de datos copiadas.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Visitante {

	// la carpeta del dispositivo donde la app copia y descarga sus bases
	static final File BASES = new File("data/data/com.pelvotor.museo.sanfrancisco/databases");

	@Before
	public void borrarBases() {
		// Every copied or downloaded base is deleted, so each test starts without them.
		for (File base : BASES.listFiles())
			base.delete();
	}

	static void pulsar(Activity pantalla, String texto) {
		// Clicks the first button whose text matches exactly, then idles so its handler finishes.
		// With no match, the test fails.
		for (Button boton : botones(pantalla.getWindow().getDecorView()))
			if (texto.equals(boton.getText().toString())) {
				boton.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("no hay boton " + texto);
	}

	static List<Button> botones(View vista) {
		List<Button> botones = new ArrayList<Button>();
		// Walks the whole view tree depth-first, in child order.
		if (vista instanceof Button)
			botones.add((Button) vista);
		else if (vista instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
				botones.addAll(botones(((ViewGroup) vista).getChildAt(i)));
		return botones;
	}

	// la pantalla que se pidio abrir, o null
	static Intent siguiente() {
		// Each started intent is returned once and then removed, so repeated calls move on to the
		// next screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
		// Fails unless an intent was started for exactly this class.
		assertTrue("no se abrio " + clase.getSimpleName(), intent != null
				&& intent.getComponent().getClassName().equals(clase.getName()));
		// setup runs create, start and resume, so onCreate has finished when this returns.
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	static MainActivity inicio() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// espera lo que hacen las tareas en segundo plano
	static void esperar(BooleanSupplier hecho) throws InterruptedException {
		// Polls up to 2000 times at 10 ms, about 20 seconds, idling the main looper each time so
		// posted results arrive.
		for (int i = 0; i < 2000 && !hecho.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no termino a tiempo", hecho.getAsBoolean());
	}
}
