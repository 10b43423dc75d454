package com.pelvotor.librari;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gestionobra extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private final String DB_NAME;
	private final String DB_IMPUT_NAME;
	/**
	 * The database file is DB_PATH + DB_NAME in every method here.
	 */
	private static String DB_PATH = "data/data/com.pelvotor.museo.sanfrancisco/databases/";
	private static String DBTablees = "obras_es";
	private static String DBTableen = "obras_en";
	protected SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 */
	public Gestionobra(Context context) {
		// Copies asset "Obras.sqlite" to a database file named "obras.DB".
		this(context, "obras.DB", "Obras.sqlite");
	}

	/**
	 * Para otra base de datos de los assets, con el mismo manejo (ver
	 * Gestioneventos).
	 */
	protected Gestionobra(Context context, String dbName, String dbImputName) {

		// Version 1. onCreate and onUpgrade are empty, because the contents come from the copied
		// asset file.
		super(context, dbName, null, 1);
		this.myContext = context;
		DB_NAME = dbName;
		DB_IMPUT_NAME = dbImputName;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// The asset is copied only when no database file opens, so an existing file is never
		// overwritten.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException is rethrown as an unchecked Error, so callers cannot recover
				// from a failed copy.
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Throws SQLiteException when the file does not exist or cannot be opened.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			// The handle is only a probe, so it is closed at once.
			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_IMPUT_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Must run before any query method, because they all use myDataBase and it is null until
		// then.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// Closes the handle from openDataBase first, then the handle the helper opened in
		// createDataBase.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public Cursor pedirTodosLosEventos_Es() {
		return myDataBase.query(DBTablees, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" }, null,
				null, null, null, "codigo ASC");

	}

	public Cursor pedirObra_en(String id) {
		return myDataBase.query(DBTableen, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" },
				"codigo = ? ", new String[] { String.valueOf(id) }, null, null, null);
	}

	public Cursor pedircat_en(String categoria) {
		return myDataBase.query(DBTableen, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" },
				"categoria = ? ", new String[] { String.valueOf(categoria) }, null, null, null);
	}

	public Cursor pedirTodosLosEventos_En() {
		return myDataBase.query(DBTableen, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" }, null,
				null, null, null, "codigo ASC");

	}

	public Cursor pedirObra_es(String id) {
		return myDataBase.query(DBTablees, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" },
				"codigo = ? ", new String[] { String.valueOf(id) }, null, null, null);
	}

	public Cursor pedircat_es(String categoria) {
		return myDataBase.query(DBTablees, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" },
				"categoria = ? ", new String[] { String.valueOf(categoria) }, null, null, null);
	}

	/**
	 * This cursor has no "_id" column, so it cannot back a CursorAdapter, which requires one.
	 */
	public Cursor pedircatg1() {
		return myDataBase.query(DBTablees, new String[] { "codigo", "titulo",
				"autor", "descripcion", "categoria" },
				"categoria = 'precolombina'", null, null, null, null);

	}

	public Cursor pedircatg2() {
		return myDataBase.query(DBTablees, new String[] { "_id", "codigo",
				"titulo", "descripcion", "fecha", "autor", "categoria" },
				"categoria = 'contemporanea'", null, null, null, null);

	}

}
