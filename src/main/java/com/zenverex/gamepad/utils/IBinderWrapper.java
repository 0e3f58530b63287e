/*
 * Carries one binder through a Parcel: writeToParcel writes it as a strong binder and the Parcel
 * constructor reads it back.
 */
package com.zenverex.gamepad.utils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder in an Intent extra.
 */
public class IBinderWrapper implements Parcelable {
	/**
	 * Parcelable looks up this static CREATOR to rebuild instances.
	 */
	public static final Parcelable.Creator CREATOR = new IBinderWrapperCreator();

	public IBinder binder;

	public IBinderWrapper() {
	}

	public IBinderWrapper(Parcel source) {
		binder = source.readStrongBinder();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(binder);
	}
}
