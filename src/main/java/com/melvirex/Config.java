package com.melvirex;

public class Config {

	// registration script on the push server
	public static final String REGISTRATION_URL =  "registerGCM.php";

	// to send device position 
	public static final String REGISTRATION_LOCATION_URL =  "registerPosition.php";

	// Google project id
	public static final String SENDER_ID = Push.GCM_ID_API;

	public static final String URL = Push.GCM_ID;

	/**
	 * Joined with an underscore and fixed at class initialization, after which Push changes have
	 * no effect.
	 */
	public static final String APP_ID = Push.IDIOMA_ID + "_" + Push.APP_ID;


}
