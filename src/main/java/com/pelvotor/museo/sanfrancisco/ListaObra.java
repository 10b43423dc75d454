/*
 * Lists museum works from the works database and opens Obra for a tapped row. It shows either all
 * works or one category named in the intent's "cat" extra. Both iniciar overloads build rows the
 * same way, putting column 1, lower-cased, under thumb_url and column 3 under duration. They hand
 * the rows to LazyAdapter and then close the cursor and database. The tapped work's id is read
 * back from the row's idobr TextView rather than from the position. info here and abrir in
 * Lista_obra_menu each start the other and finish themselves, so only one of the two stays on the
 * back stack.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotor.librari.Gestionobra;
import com.pelvotor.librari.LazyAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ListaObra extends Activity {
	LazyAdapter adapter;

	/**
	 * KEY_THUMB_URL and KEY_des are the only keys written into the rows built here; KEY_ID and
	 * KEY_IDimg share the value "id".
	 */
	public static final String KEY_titulo = "title";
	public static final String KEY_THUMB_URL = "thumb_url";
	public static final String KEY_ID = "id";
	public static final String KEY_autor = "artist";
	public static final String KEY_des = "duration";
	public static final String KEY_IDimg = "id";

	private String lan;

	// variable
	private ListView lv1;
	private TextView option;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listaobra);

		// enlazar variable

		lv1 = (ListView) findViewById(R.id.listobra1);
		// Display name of the device locale; the Spanish queries are used when it contains
		// "español".
		lan = getResources().getConfiguration().locale.getDisplayName();

		String categ;
		Bundle extras = getIntent().getExtras();

		categ = extras.getString("cat");

		// The literal "all" selects the unfiltered list; any other value, such as a room name from
		// Lista_obra_menu, becomes the category filter. categ must not be null, since equals is
		// called on it.
		if(categ.equals("all")){
			iniciar();	
		}else{
			iniciar(categ);
		}

		lv1.setClickable(true);
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				option = (TextView) view.findViewById(R.id.idobr);
				Intent i = new Intent(ListaObra.this, Obra.class);
				// Passes the text shown in the row's idobr view as the "id" extra for Obra.
				i.putExtra("id", option.getText());
				startActivity(i);
			}
		});
		
	}

	/**
	 * Builds the unfiltered list; an IOException from createDataBase is only printed and the
	 * database is opened anyway.
	 */
	public void iniciar() {

		Gestionobra mBase;
		Cursor cEventos;
		mBase = new Gestionobra(this);
		try {
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		if (lan.contains("español")) {
			cEventos = mBase.pedirTodosLosEventos_Es();
		} else {
			cEventos = mBase.pedirTodosLosEventos_En();
		}
		cEventos.moveToFirst();

		ArrayList<HashMap<String, String>> jsonResultList = new ArrayList<HashMap<String, String>>();

		cEventos.moveToFirst();
		// Loops exactly getCount times, so an empty result gives an empty list.
		for (int i = 0; i < cEventos.getCount(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();
			// adding each child node to HashMap key => value

			map.put(KEY_THUMB_URL, cEventos.getString(1).toLowerCase());
			map.put(KEY_des, cEventos.getString(3));

			// adding HashList to ArrayList
			jsonResultList.add(map);

			cEventos.moveToNext();

		}
		adapter = new LazyAdapter(this, jsonResultList);

		lv1.setAdapter(adapter);
		cEventos.close();
		mBase.close();
	}
	
	/**
	 * Método que te llena la lista dependediendo de la categoria
	 * @param x: indica la categoria requerida
	 */
	public void iniciar(String x) {

		Gestionobra mBase;
		Cursor cEventos;
		
		mBase = new Gestionobra(this);
		try {
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		if (lan.contains("español")) {
			// The category string is passed unchanged to both language queries.
			cEventos = mBase.pedircat_es(x);
		} else {
			cEventos = mBase.pedircat_en(x);
		}
		cEventos.moveToFirst();

		ArrayList<HashMap<String, String>> jsonResultList = new ArrayList<HashMap<String, String>>();

		cEventos.moveToFirst();
		for (int i = 0; i < cEventos.getCount(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_THUMB_URL, cEventos.getString(1).toLowerCase());
			map.put(KEY_des, cEventos.getString(3));
			jsonResultList.add(map);
			cEventos.moveToNext();
		}
		
		adapter = new LazyAdapter(this, jsonResultList);
		lv1.setAdapter(adapter);
		cEventos.close();
		mBase.close();
	}
	
	public void atras(View v) {

		finish();
	}
	
	/**
	 * Returns how many rows the English query finds for id i, so 0 means no such work; the English
	 * query is used whatever the device language.
	 */
	public int verificar_obra(String i){
		
		Gestionobra mBase;
		Cursor cEventos;
		
		mBase = new Gestionobra(this);
		try {
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		
		 cEventos = mBase.pedirObra_en(i);
		
		
		cEventos.moveToFirst();
		cEventos.moveToFirst();

	int p=cEventos.getCount();
		cEventos.close();
		mBase.close();

		return p;
		
		
	}
	
	/**
	 * Opens the category menu and finishes this list, so going back from the menu does not return
	 * here.
	 */
	public void info(View v) {
		
		Intent i = new Intent(this, Lista_obra_menu.class);
		startActivity(i);
		
		 finish();
	}
}
