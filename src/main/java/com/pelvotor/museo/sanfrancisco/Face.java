/*
 * Shows the title, text and image of one museum work whose id arrives in the intent's "id" extra,
 * and lets the user post that work's text through publicarEstado. dat() opens the works database
 * and queries the work in the language held by MainActivity.idioma. It leaves the cursor on the
 * first row in the shared cEventos and mBase fields. Each caller reads the columns it needs and
 * then closes both, so dat() must run again before any later read.
 */
package com.pelvotor.museo.sanfrancisco;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvotor.facebook.FacebookActivity;
import com.pelvotor.librari.Gestionobra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Face extends FacebookActivity {

	TextView tv1;
	TextView tv2;
	ImageView img1;
	Cursor cEventos;
	Gestionobra mBase;

	String idobra="";

	/**
	 * Calls dat() again because onCreate has already closed the cursor; column 3 and column 2 of
	 * the work are then passed to publicarEstado before both are closed.
	 */
	public void publicar(View v){

		Resources res = this.getBaseContext().getResources();

		Bitmap b = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);

		// convertir bitmap a byte array

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();

		Bundle params = new Bundle();

		dat();

		params.putString("description", cEventos.getString(3)+"");
		params.putString("name", "Museo San Francisco");
		params.putString("caption",cEventos.getString(2)+"");

		publicarEstado( "prueba",  cEventos.getString(3),  "Museo de San Francisco", cEventos.getString(2));
		cEventos.close();
		mBase.close();
		
		
	}
	
	public void dat() {
		String lan;
		lan = MainActivity.idioma;

		Toast.makeText(getBaseContext(), idobra, Toast.LENGTH_SHORT).show();

		mBase = new Gestionobra(this);

		try {
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		if (lan.contains("español")) {
			// The id is upper-cased for the query, while onCreate lower-cases it for the drawable
			// name; for example, "a12" is queried as "A12" and its image is looked up as drawable
			// a12.
			cEventos = mBase.pedirObra_es(idobra.toUpperCase());
		
		} else {
			cEventos = mBase.pedirObra_en(idobra.toUpperCase());
		}
		cEventos.moveToFirst();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Abre el nuevo GUI
		setContentView(R.layout.face);

		
		onLogin();
		
		Bundle extras = getIntent().getExtras();

		// The id must be set before dat() runs, since the query is built from it.
		idobra = extras.getString("id");

		
		dat();

		tv1 = (TextView) findViewById(R.id.textView1);
		tv2 = (TextView) findViewById(R.id.textView2);

		img1 = (ImageView) findViewById(R.id.imageView1);
		
		// Columns 2 and 3 are read before the cursor and database are closed on the next lines.
		tv1.setText(cEventos.getString(2));
		tv2.setText(cEventos.getString(3));
		cEventos.close();
		mBase.close();

		// getIdentifier returns 0 when no drawable has that name.
		int id = getApplicationContext()
				.getResources()
				.getIdentifier(idobra.toLowerCase() , "drawable",
						"com.pelvotor.museo.sanfrancisco");
		
		img1.setImageResource(id);
	}
	
	public void atras(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/*
	 * Activity override Methods
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
