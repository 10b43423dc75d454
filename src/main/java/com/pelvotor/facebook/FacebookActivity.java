package com.pelvotor.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Facebook;

/**
 * Pantalla que comparte en Facebook: abre la sesion y publica en el muro.
 */
public class FacebookActivity extends Activity {

	public void onLogin() {
		Facebook.login();
	}

	/**
	 * Publica en el muro del usuario el mensaje con su descripcion, nombre y
	 * titulo, y le dice si se publico.
	 */
	public void publicarEstado(String mensaje, String descripcion,
			String nombre, String titulo) {
		Bundle params = new Bundle();
		params.putString("message", mensaje);
		params.putString("description", descripcion);
		params.putString("name", nombre);
		// The titulo argument is sent as the caption, not as the name.
		params.putString("caption", titulo);
		// A null id means nothing was posted, and the toast says so either way.
		String id = Facebook.post(params);
		Toast.makeText(this, id != null ? "Publicado en Facebook"
				: "No se pudo publicar en Facebook", Toast.LENGTH_SHORT).show();
	}
}
