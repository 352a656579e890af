/*
 * Fetches a WPImage by sending an HTTP GET to a URL built from Push's static fields and parsing
 * the JSON reply with Gson. The URL constants are fixed when this class first loads, so
 * Push.showSplashScreen must already have filled those fields.
 */
package br.ralvatec.util;

import br.ralvatec.models.WPImage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvirex.Push;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Controller {
	private static final int CONNECTION_TIMEOUT = 45000;
	public final static String ROOT_URL = Push.WEB_SERVE_ID;
	public final static String WPIMAGE_URL = ROOT_URL + Push.FILE_SERVE_ID;
	public final static String ANDROID_WEB = WPIMAGE_URL + Push.SERVICE_ID + Push.PH_ID + Push.OS_ID + Push.PPH_ID;
	
 
	private static BufferedReader getInputStream(String url)
			throws IOException {
		// Spaces become %20 so resource parts with spaces still form a valid URL. No other
		// character is encoded.
		url = url.replaceAll(" ", "%20");
		URL mURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
		conn.setConnectTimeout(CONNECTION_TIMEOUT);
		// getInputStream sends the request and throws IOException on failure. The caller owns the
		// reader and must close it.
		return new BufferedReader(new InputStreamReader( conn.getInputStream()));
	}

	public static WPImage fetchWPImage() throws IOException {
		BufferedReader in = getInputStream(ANDROID_WEB);
		try {
			Gson gson = new GsonBuilder().create();
			return gson.fromJson(in, WPImage.class);
		}
		finally{
			closeReader(in);
		}
	}
	
	/**
	 * Errors on close are ignored, so they cannot replace the parsed result or an exception
	 * already thrown.
	 */
	private static void closeReader(BufferedReader in){
		if(in!=null){
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}


}
