/*
 * Builds IBinderWrapper objects for Android's Parcelable machinery: the untyped Creator methods
 * hand off to typed helpers, one reading a wrapper from a Parcel and one allocating an empty
 * array.
 */
package com.zenverex.gamepad.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable.Creator that creates IBinderWrapper instances.
 */
class IBinderWrapperCreator implements Parcelable.Creator {

	 public IBinderWrapperCreator() {
	  super();
	 }

	 @Override
	 public Object createFromParcel(Parcel source) {
	  return createWrapper(source);
	 }

	 public IBinderWrapper createWrapper(Parcel source) {
	  return new IBinderWrapper(source);
	 }

	 @Override
	 public Object[] newArray(int size) {
	  return createWrapperArray(size);
	 }

	 public IBinderWrapper[] createWrapperArray(int size) {
	  return new IBinderWrapper[size];
	 }
}
