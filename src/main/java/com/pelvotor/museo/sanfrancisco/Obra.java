/*
 * Detail screen for one work: it reads the code passed as extra "id", opens the works database,
 * queries the Spanish or English row by the upper-cased code, fills four text views and the image,
 * and closes the cursor and database before onCreate returns. The share button forwards the same
 * code to Face.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotor.librari.Gestionobra;
import com.pelvotor.librari.ImageLoaderObra;

import java.io.IOException;

public class Obra extends Activity {

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obra);

		id = getIntent().getExtras().getString("id");
		String lan = getResources().getConfiguration().locale.getDisplayName();

		Gestionobra mBase = new Gestionobra(this);
		try {
			// An IOException from createDataBase is only printed, and openDataBase still runs
			// after it.
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		Cursor cObra;
		// The match is on the locale's display name, not its language code.
		if (lan.contains("español")) {
			cObra = mBase.pedirObra_es(id.toUpperCase());
		} else {
			cObra = mBase.pedirObra_en(id.toUpperCase());
		}
		// Columns are read by position: 2 title, 3 description, 4 date, 5 author.
		cObra.moveToFirst();

		((TextView) findViewById(R.id.titulo)).setText(cObra.getString(2));
		((TextView) findViewById(R.id.descripcion)).setText(cObra.getString(3));
		((TextView) findViewById(R.id.fecha)).setText(cObra.getString(4));
		((TextView) findViewById(R.id.autor)).setText(cObra.getString(5));
		// The image is looked up with the code as received, not the upper-cased one.
		new ImageLoaderObra(this).DisplayImage(id, (ImageView) findViewById(R.id.imagen));

		cObra.close();
		mBase.close();
	}

	public void compartir(View v) {
		Intent i = new Intent(this, Face.class);
		i.putExtra("id", id);
		startActivity(i);
	}

	public void atras(View v) {
		finish();
	}
}
