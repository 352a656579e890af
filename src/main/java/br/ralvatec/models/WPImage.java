package br.ralvatec.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The image list of the wallpaper service, read by Gson from its JSON: {"images": [paths]}.
 */
public class WPImage implements Parcelable {

	private ArrayList<String> images;

	public ArrayList<String> getImages() {
		return images;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(images);
	}

	public static final Parcelable.Creator<WPImage> CREATOR = new Parcelable.Creator<WPImage>() {
		@Override
		public WPImage createFromParcel(Parcel source) {
			WPImage wpImage = new WPImage();
			wpImage.images = source.createStringArrayList();
			return wpImage;
		}

		@Override
		public WPImage[] newArray(int size) {
			return new WPImage[size];
		}
	};
}
