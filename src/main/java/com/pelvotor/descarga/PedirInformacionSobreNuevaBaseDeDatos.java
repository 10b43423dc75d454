/*
 * Checks a server for a newer events database and opens Actividades to match. doInBackground sends
 * a GET to the URL given to the constructor, reads the body as text and parses it into a
 * JSONObject, returning null if reading or parsing fails. onPostExecute runs on the UI thread and
 * compares the reply's id_archivo with the numBaseDatos value stored in preferences. It then
 * either starts Actividades directly, or first asks the user and passes the link and id when they
 * accept. The stream, the text and the parsed object are held in static fields shared by every
 * instance.
 */
package com.pelvotor.descarga;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvotor.museo.sanfrancisco.Actividades;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PedirInformacionSobreNuevaBaseDeDatos extends
		AsyncTask<String, String, JSONObject> {

	/**
	 * Preference file that onPostExecute reads for numBaseDatos, the number of the current
	 * database.
	 */
	public static String sharedPreferencesFileName = "preferencias_mapa";
	String URL = null;
	String url;
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	private SharedPreferences preferencias;
	Context ctx;

	public PedirInformacionSobreNuevaBaseDeDatos(String urls, Context context) {
		url = urls;
		ctx = context;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// Making HTTP request
		try {
			HttpParams parametrosHttp = new BasicHttpParams();
			// Milliseconds, used for both the connection timeout and the socket read timeout, so
			// each can wait up to 9 seconds.
			int timeoutConnection = 9000;
          //Tiempo de espera para la conexion	
			HttpConnectionParams.setConnectionTimeout(parametrosHttp,
					timeoutConnection);
          //Tiempo de espera al hacer la lectura de los datos.
			HttpConnectionParams.setSoTimeout(parametrosHttp, timeoutConnection);
           //creamos un cliente http para que gestione la conexion.	
			DefaultHttpClient httpClient = new DefaultHttpClient(parametrosHttp);
			// hacemos el envio de datos por "GET"
			HttpGet httpGet = new HttpGet(url);
			//aqui se crea la respuesta, y se almacena	
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();		
			is = httpEntity.getContent();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		// If the request threw, this run did not set is; a null stream makes the reader
		// constructor throw, and the catch below then returns null.
		try {

			// The body is decoded as ISO-8859-1, and a newline is added back after each line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			// el resultado lo ponemos en un String
			json = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error convirtiendo el resultado "
					+ e.toString());
			jObj = null;
			return jObj;
		}
		try {
			jObj = new JSONObject(json);

		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parseando los datos " + e.toString());
			jObj = null;
			return jObj;
		}
        
		return jObj;

	}

	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);
		preferencias = ctx.getSharedPreferences(sharedPreferencesFileName,
				Context.MODE_PRIVATE);
		// Default used when nothing is stored, so with no saved value only an id_archivo of 2 or
		// more counts as newer.
		String numeroBaseDatos = "1";

		numeroBaseDatos = preferencias.getString("numBaseDatos",
				numeroBaseDatos);
		if (result != null) {
			try {
				// If id_archivo or link is missing, no activity is started at all.
				if (result.has("id_archivo") == true) {
					// String.valueOf accepts either a numeric or a string JSON value: 5 and "5"
					// both give "5".
					final String cod_id = String.valueOf(result.get("id_archivo"));
					if (result.has("link") == true) {
						final String link = result.getString("link");

						// An id of "0" opens the menu without offering a download.
						if (cod_id.equals("0")) {
							Intent entrarMenu = new Intent(ctx, Actividades.class);
							entrarMenu.putExtra("descargar", false);
							ctx.startActivity(entrarMenu);

						}
		
						else if (Integer.valueOf(cod_id) > Integer
								.valueOf(numeroBaseDatos)) {

							// Reached when the server id is numerically greater, for example
							// stored "4" and id "5"; an id of 4 or 3 takes the else branch.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ctx);
							// The dialog can't be cancelled, so it closes only through one of its
							// two buttons, and each button starts Actividades.
							builder.setMessage(
									"Existe una actualizacion de los eventos del \nMuseo San Francisco \u00bfDeseas descargarla?")
									.setTitle("Actualizar")
									.setCancelable(false)
									.setPositiveButton(
											"Si, quiero",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

												

													Intent entrarMenu = new Intent(
															ctx,
															Actividades.class);
													entrarMenu.putExtra(
															"descargar", true);
													// The link and id are passed to Actividades;
													// numBaseDatos is not written here.
													entrarMenu.putExtra(
															"linkDescarga", link);entrarMenu.putExtra(
																	"cod_base_datos", cod_id);
													ctx.startActivity(entrarMenu);

												}
											})
									.setNegativeButton(
											"No, gracias",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													Intent entrarMenu = new Intent(
															ctx,
															Actividades.class);
													entrarMenu.putExtra(
															"descargar", false);

													ctx.startActivity(entrarMenu);
													dialog.cancel();
												}
											});
							AlertDialog alerta = builder.create();
							alerta.show();
						} else {
							Intent entrarMenu = new Intent(ctx, Actividades.class);
							entrarMenu.putExtra("descargar", false);
							ctx.startActivity(entrarMenu);
						}

					}

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}else{
			// A null result comes from a failed request, read or parse, and opens the menu without
			// a download.
			Intent entrarMenu = new Intent(ctx, Actividades.class);
			entrarMenu.putExtra("descargar", false);
			ctx.startActivity(entrarMenu);
		}
		
	    
	}
 
}
