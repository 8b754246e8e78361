/*
 * Holds a stream URL, its MIME type and three flags (HD, geo, Triton), and carries them between
 * Android components as a Parcelable.
 */
package fr.synonia.nrj.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayingItem implements Parcelable {
	
	private String url;
	private boolean isHD;
	
	private boolean isGeo;
	private boolean isTriton;
	private String mimeType;
	
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	
	public boolean isGeo() {
		return isGeo;
	}
	public void setIsGeo(boolean isGeo) {
		this.isGeo = isGeo;
	}
	
	public boolean isTriton() {
		return isTriton;
	}
	public void setIsTriton(boolean isTriton) {
		this.isTriton = isTriton;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isHD() {
		return isHD;
	}
	public void setIsHD(boolean isHD) {
		this.isHD = isHD;
	}

	
	  public static final Parcelable.Creator<PlayingItem> CREATOR = new Parcelable.Creator<PlayingItem>() {
	        public PlayingItem createFromParcel(Parcel in) {
	            return new PlayingItem(in);
	        }

	        public PlayingItem[] newArray(int size) {
	            return new PlayingItem[size];
	        }
	    };

		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(url);
			// Each boolean is written as one byte, 1 for true and 0 for false; writeToParcel and
			// the Parcel constructor must keep the same order: url, isHD, isGeo, isTriton,
			// mimeType.
			dest.writeByte((byte) (isHD ? 1 : 0));
			dest.writeByte((byte) (isGeo ? 1 : 0));
			dest.writeByte((byte) (isTriton ? 1 : 0));
			dest.writeString(mimeType);
		}
		public PlayingItem(Parcel in) {
			url = in.readString();
			// Any nonzero byte reads back as true, so a written 1 becomes true and 0 becomes
			// false.
			isHD = in.readByte() != 0;
			isGeo = in.readByte() != 0;
			isTriton = in.readByte() != 0;
			mimeType = in.readString();
		  }
		/**
		 * Leaves url and mimeType null and every flag false until the setters run.
		 */
		public PlayingItem() {
			super();
		}
}
