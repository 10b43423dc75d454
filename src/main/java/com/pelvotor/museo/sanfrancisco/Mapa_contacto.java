/*
 * Shows the contact map layout; its back button handler only finishes the screen.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Mapa_contacto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa_contacto);
	}

	public void atras(View v) {
		finish();
	}
}
