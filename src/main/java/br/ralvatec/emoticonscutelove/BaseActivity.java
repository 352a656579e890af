package br.ralvatec.emoticonscutelove;

import android.app.Activity;
import android.graphics.Typeface;

/**
 * Base of the app's screens: holds the Roboto typefaces they set on their texts.
 */
public class BaseActivity extends Activity {

	protected static final Typeface sRobotoThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);

	protected static final Typeface sRobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);

}
