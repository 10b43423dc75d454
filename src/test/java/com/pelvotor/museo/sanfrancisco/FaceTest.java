/*
 * From the full works list the test opens the third row, taps Compartir, checks that Face gets
 * code sf03 and shows its English title and description, then taps Publicar and checks the new
 * wall post and the success toast.
 */
package com.pelvotor.museo.sanfrancisco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Facebook;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaceTest extends Visitante {

	@Test
	public void compartirYPublicarDejaLaObraEnElMuro() {
		ListaObra lista = ObrasTest.todasLasObras();
		// Position 2 is zero-based, so it is the third work, sf03.
		shadowOf((ListView) lista.findViewById(R.id.listobra1)).performItemClick(2);
		pulsar(abrir(Obra.class, siguiente()), "Compartir");
		Intent intent = siguiente();
		assertEquals("sf03", intent.getStringExtra("id"));
		Face face = abrir(Face.class, intent);
		assertEquals("The Last Supper", ((TextView) face.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Mural of Christ at supper with the apostles.",
				((TextView) face.findViewById(R.id.textView2)).getText().toString());

		// The wall is static and outlives each test, so the count is taken before posting instead
		// of assumed zero.
		int antes = Facebook.wall().size();
		pulsar(face, "Publicar");
		List<Bundle> muro = Facebook.wall();
		assertEquals(antes + 1, muro.size());
		Bundle post = muro.get(antes);
		assertEquals("Mural of Christ at supper with the apostles.", post.getString("description"));
		assertEquals("The Last Supper", post.getString("caption"));
		assertEquals("Publicado en Facebook", ShadowToast.getTextOfLatestToast());
	}
}
