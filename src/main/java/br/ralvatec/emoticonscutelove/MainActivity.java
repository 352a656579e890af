package br.ralvatec.emoticonscutelove;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import br.ralvatec.models.WPImage;
import br.ralvatec.util.Controller;

/**
 * Lists the images of the wallpaper service; a tap opens the gallery on the tapped image.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetWPImage().execute();
	}

	private class GetWPImage extends AsyncTask<Void, Void, WPImage> {

		@Override
		protected WPImage doInBackground(Void... params) {
			try {
				return Controller.fetchWPImage();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final WPImage wpImage) {
			if (wpImage == null || wpImage.getImages() == null) {
				Toast.makeText(MainActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
				return;
			}
			ListView list = new ListView(MainActivity.this);
			list.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, wpImage.getImages()));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(MainActivity.this, FullScreenGalleryActivity.class);
					intent.putExtra("wallpaper.WPImage", wpImage);
					intent.putExtra("wallpaper.Position", position);
					startActivity(intent);
				}
			});
			setContentView(list);
		}
	}
}
