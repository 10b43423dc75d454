/*
 * Stand-in for the museum's server, which can't be had here: a small HTTP server
 * on the JDK's com.sun.net.httpserver, on this machine's loopback.
 *
 *   java stubs/ServidorMuseo.java DIR PORT
 *
 * GET /s/ba answers {"id_archivo": N, "link": URL} for the highest-numbered
 * database file in DIR (a file named N.DB, N its number), or id_archivo 0 when
 * there is none; URL serves that file. The app's setting urlPreguntaBaseDeDatos
 * points at http://127.0.0.1:PORT/s/ba.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ServidorMuseo {

	public static void main(String[] args) throws IOException {
		final File carpeta = new File(args[0]);
		int puerto = Integer.parseInt(args[1]);
		HttpServer servidor = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), puerto), 0);

		servidor.createContext("/s/ba", intercambio -> {
			File ultimo = null;
			long numero = 0;
			File[] archivos = carpeta.listFiles();
			for (File archivo : archivos == null ? new File[0] : archivos) {
				String nombre = archivo.getName().split("\\.")[0];
				if (nombre.matches("\\d+") && Long.parseLong(nombre) > numero) {
					numero = Long.parseLong(nombre);
					ultimo = archivo;
				}
			}
			String link = ultimo == null ? "" : "http://"
					+ intercambio.getRequestHeaders().getFirst("Host")
					+ "/s/archivos/" + ultimo.getName();
			responder(intercambio, 200, ("{\"id_archivo\": " + numero
					+ ", \"link\": \"" + link + "\"}").getBytes(StandardCharsets.UTF_8));
		});

		servidor.createContext("/s/archivos/", intercambio -> {
			File archivo = new File(carpeta,
					new File(intercambio.getRequestURI().getPath()).getName());
			if (archivo.isFile()) {
				responder(intercambio, 200, Files.readAllBytes(archivo.toPath()));
			} else {
				responder(intercambio, 404, "no existe".getBytes(StandardCharsets.UTF_8));
			}
		});

		servidor.start();
		System.out.println("ServidorMuseo: " + carpeta + " en http://127.0.0.1:" + puerto + "/s/ba");
	}

	private static void responder(HttpExchange intercambio, int estado, byte[] cuerpo)
			throws IOException {
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}
}
