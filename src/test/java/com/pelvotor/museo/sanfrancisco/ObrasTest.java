/*
 * Tests of the works screens. todasLasObras taps Obras on the main menu and returns the ListaObra
 * that opened, and filas turns each row map into code and description so that whole lists compare
 * as plain strings. The tests cover the English and Spanish listings, filtering by a room picked
 * from the Salas menu, opening a work from a row, and verificar_obra.
 */
package com.pelvotor.museo.sanfrancisco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ObrasTest extends Visitante {

	static ListaObra todasLasObras() {
		pulsar(inicio(), "Obras");
		ListaObra lista = abrir(ListaObra.class, siguiente());
		// The unfiltered list is requested with cat "all".
		assertEquals("all", lista.getIntent().getStringExtra("cat"));
		return lista;
	}

	// las descripciones de las filas de la lista
	static List<String> filas(ListaObra lista) {
		ListAdapter adaptador = ((ListView) lista.findViewById(R.id.listobra1)).getAdapter();
		List<String> filas = new ArrayList<String>();
		for (int i = 0; i < adaptador.getCount(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> fila = (HashMap<String, String>) adaptador.getItem(i);
			// KEY_THUMB_URL holds the work code, the same key the adapter binds to both the code
			// text and the image.
			filas.add(fila.get(ListaObra.KEY_THUMB_URL) + ": " + fila.get(ListaObra.KEY_des));
		}
		return filas;
	}

	@Test
	public void obrasListaTodasLasObrasEnIngles() {
		assertEquals(List.of("sf01: Oil on canvas of the Virgin and Child.",
				"sf02: Polychrome wood carving of the saint.",
				"sf03: Mural of Christ at supper with the apostles.",
				"sf04: Sculpture of Christ on the cross.",
				"sf05: Reliquary of worked silver."), filas(todasLasObras()));
	}

	@Test
	@Config(qualifiers = "es")
	public void obrasListaTodasLasObrasEnEspanol() {
		List<String> filas = filas(todasLasObras());
		assertEquals(5, filas.size());
		assertEquals("sf03: Pintura mural de la cena de Cristo con los apóstoles.", filas.get(2));
	}

	@Test
	public void unaSalaListaSoloSusObras() {
		ListaObra todas = todasLasObras();
		pulsar(todas, "Salas");
		Lista_obra_menu salas = abrir(Lista_obra_menu.class, siguiente());
		// Item 1 is the second entry of the room menu, whose name becomes the cat extra checked
		// below.
		shadowOf((ListView) salas.findViewById(R.id.listView1)).performItemClick(1);
		ListaObra sala = abrir(ListaObra.class, siguiente());
		assertEquals("Sala de la Redención", sala.getIntent().getStringExtra("cat"));
		assertEquals(List.of("sf03: Mural of Christ at supper with the apostles.",
				"sf04: Sculpture of Christ on the cross."), filas(sala));
	}

	@Test
	public void unaFilaAbreSuObra() {
		ListaObra lista = todasLasObras();
		// Item 1 is sf02; its image is checked by the drawable resource it was created from.
		shadowOf((ListView) lista.findViewById(R.id.listobra1)).performItemClick(1);
		Obra obra = abrir(Obra.class, siguiente());
		assertEquals("Saint Francis of Assisi", ((TextView) obra.findViewById(R.id.titulo)).getText().toString());
		assertEquals("Cusco school", ((TextView) obra.findViewById(R.id.autor)).getText().toString());
		assertEquals(R.drawable.sf02, shadowOf(((ImageView) obra.findViewById(R.id.imagen))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void verificarObraCuentaLasObrasConElCodigo() {
		ListaObra lista = todasLasObras();
		// Upper-case codes are passed; the result counts matching works, 1 for an existing code
		// and 0 for an unknown one.
		assertEquals(1, lista.verificar_obra("SF04"));
		assertEquals(0, lista.verificar_obra("XX99"));
	}
}
