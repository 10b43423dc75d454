/*
 * Holds a URL read from the urlPreguntaBaseDeDatos system property, with a built-in default when
 * the property is unset.
 */
package com.pelvotor.librari;

public class Constantes {
	public static final String urlPreguntaBaseDeDatos = System.getProperty(
			"urlPreguntaBaseDeDatos", "http://192.168.10.120:8080/s/ba");
}
