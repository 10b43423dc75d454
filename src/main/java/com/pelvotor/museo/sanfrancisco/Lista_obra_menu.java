/*
 * Shows a fixed list of fourteen museum rooms and opens ListaObra filtered by the room the user
 * taps. The tapped name is stored in sel and sent unchanged as the "cat" extra, after which this
 * menu finishes.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Lista_obra_menu extends Activity { 

	private ListView lv1;
	/**
	 * Each name here is sent verbatim as the category filter, so the displayed text is also the
	 * query value.
	 */
	String categoria[]= {"Claustro Antiguo","Sala de la Redención","Sala San Francisco de Asís","Celda Juan de Dios Delgado","Sala Misión Franciscana","Sala de pintura mural","Bodega de vino","Museo de sitio","Sala Santa María de los Ángeles","Claustro Mayor","Sala Tito Yupanqui","Salas del Coro","Techo","Cripta" };
	
	private String sel="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listaobra_menu);
		
		lv1=(ListView)findViewById(R.id.listView1);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.lista_cagegorias_obras_item , categoria);
		
		lv1.setAdapter(adapter);
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the name from the adapter at the tapped position before abrir uses it.
				sel= (String)lv1.getItemAtPosition(position);
				
				// abre la lista de obras de la categoria elegida
				abrir();
				
			}
		});
		
		
				
	}
	
	public void atras(View v) {
		
		finish();
	}
	
	public void abrir(){
		
		Intent i = new Intent(this, ListaObra.class);
		i.putExtra("cat", sel);
		startActivity(i);
		
		// Finishing here means going back from ListaObra skips this menu.
		finish();
		
	}
	
}
