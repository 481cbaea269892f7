/*
 * Parcelable command made of an int type code and a string payload; CMD_BATCH_RECEIVE is the only
 * type code defined here, and the meaning of cmdValue is left to the code that handles each type.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetuiCmd implements Parcelable {

	public static final int CMD_BATCH_RECEIVE = 100;//批次需要收货

	private int cmdType;
	private String cmdValue;

	public GetuiCmd(int cmdType, String cmdValue) {
		this.cmdType = cmdType;
		this.cmdValue = cmdValue;
	}

	public int getCmdType() {
		return cmdType;
	}

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	public String getCmdValue() {
		return cmdValue;
	}

	public void setCmdValue(String cmdValue) {
		this.cmdValue = cmdValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the int first and then the string; the Parcel constructor reads them in the same
		// order, so reordering one side corrupts both fields.
		dest.writeInt(this.cmdType);
		dest.writeString(this.cmdValue);
	}

	protected GetuiCmd(Parcel in) {
		this.cmdType = in.readInt();
		this.cmdValue = in.readString();
	}

	public static final Creator<GetuiCmd> CREATOR = new Creator<GetuiCmd>() {
		@Override
		public GetuiCmd createFromParcel(Parcel source) {
			return new GetuiCmd(source);
		}

		@Override
		public GetuiCmd[] newArray(int size) {
			return new GetuiCmd[size];
		}
	};
}
