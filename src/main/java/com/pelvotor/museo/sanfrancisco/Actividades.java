/*
 * Shows a list of events read from a local database, choosing Spanish or English queries from the
 * device locale. When the starting intent carries a link, it also downloads a replacement database
 * file in the background. onCreate starts the DownloadFile task first and then builds the list
 * with iniciarhoy without waiting, so the list shows whatever the database holds at that moment.
 * DownloadFile tracks its progress in the preferencias_mapa SharedPreferences through the
 * DESCARGA_KEY and remplazando flags, and stores the received code under numBaseDatos on success.
 * Both the success and failure notifications use id 1, so a later one replaces an earlier one.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotor.adapter.Hoyadapter;
import com.pelvotor.librari.Gestioneventos;
import com.pelvotor.librari.Helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

public class Actividades extends Activity{
	Hoyadapter adaphoy;
	public TextView	tve;
	public static final String KEY_HOYID = "id";
	public static final String KEY_HOYHORA = "title";
	public static final String KEY_HOYEVENTO = "artist";
	LinearLayout ly1;
	// Banderas
	boolean idioma_estado;
	// Variables strings
	String varabrir;
	private String lan;
	
	// Listas
	ListView listahoy;
	String idioma = "";
	// ---------------------------------preferencias que guardan el estado de la vista guardadas en xml
	private SharedPreferences vistaeventos;
	/**
	 * Name of the preferences file that both onCreate and the download task open in MODE_PRIVATE.
	 */
	public static String sharedPreferencesFileName="preferencias_mapa";

	/**
	 * Links de la descarga de la base de datos
	 */
	String link;
	String cod_id;
	
	ProgressDialog mProgresoDialogoDescargaNuevaBaseDeDatos;
	boolean descargandoBaseDeDatos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actividades);
		
		/**
		 * Si llegan parametros de descarga prende la bandera de descarga su llegan parametros entonces
		 * asigna esos parametros a a las variables link y cod_id y crea una tarea asincrona que basia con esos parametros
		 */
		Intent descargar = getIntent();
		// The extra defaults to true, so a download is attempted whenever linkDescarga is present
		// unless the caller explicitly passes descargar=false.
		boolean seDebeDescargar= descargar.getBooleanExtra("descargar", true);
		// Display name of the default locale, written in that locale's own language; a Spanish
		// locale yields text such as "español (México)", which iniciarhoy tests with contains.
		lan = getResources().getConfiguration().locale.getDisplayName();
		if (seDebeDescargar) {
			/*
			 * Las intent verifica si se a enviado parametros 
			 */
			link=null;
			link= descargar.getStringExtra("linkDescarga");
			cod_id= descargar.getStringExtra("cod_base_datos");
			// Without a link no task is created; cod_id may still be null and is handed to the
			// task as the value later saved under numBaseDatos.
			if (link!=null) {
				DownloadFile descarga=new DownloadFile(cod_id);
				descarga.execute(link);
			}
		}
		
		vistaeventos=getSharedPreferences(sharedPreferencesFileName, Context.MODE_PRIVATE);
		idioma = getResources().getConfiguration().locale.getDisplayName();
		if (idioma.contains("español")) {
			idioma_estado = true;
		} else {
			idioma_estado = false;
		}
		varabrir = "";
		
		listahoy = (ListView) findViewById(R.id.listView1);

		// Runs after the download task has been started but does not wait for it to finish.
		iniciarhoy();
		// Called after iniciarhoy so the list already has its adapter.
		Helper.getListViewSize(listahoy);
	}
	/**
	 * retorna atras
	 * @param view
	 */
	public  void atras(View view){
		finish();
	}
	/**
	 * createDataBase is called before openDataBase, and an IOException there is only printed, so
	 * opening goes ahead anyway. Each row becomes a map of columns 1 to 4 under titulo, dia, fecha
	 * and hora; column 0 is not copied. Because the values are copied into maps, the cursor and
	 * database can be closed once the adapter is set.
	 */
	public void iniciarhoy() {
		Cursor cEventos;
		
		Gestioneventos mBase = new Gestioneventos(this);
		try {
			mBase.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBase.openDataBase();

		if (lan.contains("español")) {
			cEventos = mBase.pedirhoyes();
		
		} else {
			cEventos = mBase.pedirhoyen();
		}
		cEventos.moveToFirst();

		ArrayList<HashMap<String, String>> jsonResultList = new ArrayList<HashMap<String, String>>();
		
		cEventos.moveToFirst();
		// Loops exactly getCount times after moveToFirst, so an empty result gives an empty list
		// without reading any column.
		for (int i = 0; i < cEventos.getCount(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();
			// adding each child node to HashMap key => value
			map.put("titulo", cEventos.getString(1));
			map.put("dia", cEventos.getString(2));
			map.put("fecha", cEventos.getString(3));
			map.put("hora", cEventos.getString(4));
			
			// adding HashList to ArrayList
			jsonResultList.add(map);
			cEventos.moveToNext();
		}
		adaphoy = new Hoyadapter(Actividades.this, jsonResultList);
		listahoy.setAdapter(adaphoy);
		cEventos.close();
		mBase.close();
	}

	public void contactanos(View v) {

		Intent i = new Intent(this, Mapa_contacto.class);
		startActivity(i);

	}
	
	/**
	 * Copies the file at the URL given to execute into the app's Actividad.DB database file. The
	 * code passed to the constructor is saved as numBaseDatos only when the copy completes.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {
		String codIdDB=null;
		/**
		 * Starts true and is cleared only after the whole stream has been read, so an exception
		 * before that point leaves the download counted as failed.
		 */
		boolean falloDescarga=true;
		public DownloadFile(String codId){
			super();
			codIdDB=codId;
		}
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			vistaeventos= getSharedPreferences(sharedPreferencesFileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editorPreferencias= vistaeventos.edit();
			
			// Marks a download in progress before any network access; the finally block reads this
			// flag to decide whether a failure still needs reporting.
			editorPreferencias.putBoolean("DESCARGA_KEY", true);
			editorPreferencias.commit();
			
			//Se inicia el proceso de descarga
			try {
				editorPreferencias= vistaeventos.edit();
				editorPreferencias.putBoolean("remplazando", true);
				editorPreferencias.commit();

				URL url= new URL(sUrl[0]);
				URLConnection conexion= url.openConnection();
				// Allows 10 seconds to connect and 60 seconds between reads; a timeout surfaces as
				// an IOException and leads to notificacionFallo.
				conexion.setConnectTimeout(10000);
				conexion.setReadTimeout(60000);

				InputStream entrada = conexion.getInputStream();

				//Determina donde se salvara el archivo
				OutputStream salida= new FileOutputStream("data/data/com.pelvotor.museo.sanfrancisco/databases/Actividad.DB");

				byte[] data = new byte[1024];
				int count;

				// Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
				// body takes reads of 1024, 1024 and 452 bytes.
				while ((count = entrada.read(data)) > 0) {
					salida.write(data, 0, count);
				}

				falloDescarga=false;

				salida.flush();
				salida.close();
				entrada.close();

				editorPreferencias= vistaeventos.edit();
				editorPreferencias.putBoolean("remplazando", false);
				editorPreferencias.commit();
			} catch (IllegalThreadStateException e) {
				Log.e("datos", e.toString());
				notificacionFallo();
			} catch (UnsupportedEncodingException e1) {
				notificacionFallo();
			} catch (ClientProtocolException e3) {
				notificacionFallo();
			} catch (IOException e2) {
				notificacionFallo();
			}
			catch(Exception e){
				notificacionFallo();
			}
			finally{

				// The success path stores the code and clears DESCARGA_KEY. The else branch runs
				// only while DESCARGA_KEY is still true, which is also the default when the key is
				// absent. That means no catch block has already called notificacionFallo, which
				// clears the flag.
				if(!falloDescarga){

					SharedPreferences.Editor editorPreferencias1= vistaeventos.edit();
					editorPreferencias1.putString("numBaseDatos",codIdDB);
					editorPreferencias1.putBoolean("DESCARGA_KEY", false);
					editorPreferencias1.commit();
					
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Actividades.this)
	    					.setSmallIcon(R.drawable.iconosanfra)
	    			    	.setContentTitle("Museo San Francisco")
	    			    	.setContentText("Actualizado correctamente")
	    			    	.setAutoCancel(true);
					NotificationManager mNotificationManager =
							(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// Uses the same id 1 as the failure notification, so it replaces any earlier
					// one.
					mNotificationManager.notify(1, mBuilder.build());
				}
				else if(vistaeventos.getBoolean("DESCARGA_KEY", true)){
					notificacionFallo();
				}
			}
			return null;
		}
		/**
		 * Clears both progress flags and calls createDataBase through crearBaseDeDatosSiNoExiste
		 * before posting the failure notification; the flags are then written again with the same
		 * values.
		 */
		private void notificacionFallo(){
			SharedPreferences.Editor editorPreferencias1= vistaeventos.edit();
			editorPreferencias1.putBoolean("DESCARGA_KEY", false);
			editorPreferencias1.putBoolean("remplazando", false);
			editorPreferencias1.commit();
			crearBaseDeDatosSiNoExiste();

			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(Actividades.this)
					.setSmallIcon(R.drawable.iconosanfra)
					.setContentTitle("Museo San Francisco")
					.setContentText("Fallo al actualizar")
					.setAutoCancel(true);
			// Gets an instance of the NotificationManager service
			NotificationManager mNotificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Builds the notification and issues it.
			mNotificationManager.notify(1, mBuilder.build());

			SharedPreferences.Editor editorPreferencias= vistaeventos.edit();
			editorPreferencias.putBoolean("DESCARGA_KEY", false);
			editorPreferencias.putBoolean("remplazando", false);
			editorPreferencias.commit();
			
		}
		/**
		 * Metodo que se encarga de crear la base de datos si no existe
		 */
		private void crearBaseDeDatosSiNoExiste(){

			// An IOException becomes an Error, which the Exception handlers in doInBackground do
			// not catch; their finally block still runs.
			Gestioneventos myDbHelper = new Gestioneventos(Actividades.this);
			try { 
				myDbHelper.createDataBase();
			}
			catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			myDbHelper.close();

		}
	
	}
	
	
}
