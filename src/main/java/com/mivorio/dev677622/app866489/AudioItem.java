/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing back, so each
 * unparcelled AudioItem is a new empty instance. The private constructor leaves CREATOR as the
 * only way to create one.
 */
package com.mivorio.dev677622.app866489;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public final AudioItem createFromParcel(final Parcel parcel) {
			return new AudioItem();
		}

		@Override
		public final AudioItem[] newArray(final int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
	}


}
