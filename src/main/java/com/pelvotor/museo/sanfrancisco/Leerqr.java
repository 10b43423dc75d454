/*
 * Activity that only shows the leerqr layout; its atras handler finishes it.
 */
package com.pelvotor.museo.sanfrancisco;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Leerqr extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Abre el nuevo GUI
		setContentView(R.layout.leerqr);
	}
	
	public void atras(View v) {

		finish();
	}
	
}
