package br.ralvatec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.ralvatec.util.Controller;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One page per image path, in list order, each showing the image loaded from
 * Controller.WPIMAGE_URL + path off the UI thread.
 */
public class FullScreenGalleryAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> mImages;

	public FullScreenGalleryAdapter(Context context, ArrayList<String> images) {
		mContext = context;
		mImages = images;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		container.addView(imageView);
		new LoadImage(imageView).execute(Controller.WPIMAGE_URL + mImages.get(position));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private static class LoadImage extends AsyncTask<String, Void, Bitmap> {

		private ImageView mImageView;

		LoadImage(ImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream input = new URL(urls[0]).openStream();
				try {
					return BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null)
				mImageView.setImageBitmap(bitmap);
		}
	}
}
