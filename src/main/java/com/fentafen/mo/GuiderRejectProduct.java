/*
 * Parcelable request for an employee refusing a product batch: the batch receive-info uid, the
 * rejection date and an optional remark. It is written as uid, remark, date, and the Parcel
 * constructor reads the same sequence, so any new field must be added at the same position on both
 * sides.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工拒绝收货请求传递的信息
 */
public class GuiderRejectProduct implements Parcelable {
	private long productBatchReceiveInfoUid;
	private String rejectDate; // 拒绝收货日期
	private String receiveRemark;

	public long getProductBatchReceiveInfoUid() {
		return productBatchReceiveInfoUid;
	}

	public void setProductBatchReceiveInfoUid(long productBatchReceiveInfoUid) {
		this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
	}

	public String getRejectDate() {
		return rejectDate;
	}

	public void setRejectDate(String rejectDate) {
		this.rejectDate = rejectDate;
	}

	public String getReceiveRemark() {
		return receiveRemark;
	}

	public void setReceiveRemark(String receiveRemark) {
		this.receiveRemark = receiveRemark;
	}

	/**
	 * The remark is not set here and stays null unless setReceiveRemark is called.
	 */
	public GuiderRejectProduct(long productBatchReceiveInfoUid, String rejectDate) {
		this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
		this.rejectDate = rejectDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The remark is written before rejectDate; both are Strings, so a mismatched read order
		// would silently swap them rather than fail.
		dest.writeLong(this.productBatchReceiveInfoUid);
		dest.writeString(this.receiveRemark);
		dest.writeString(this.rejectDate);
	}

	/**
	 * Leaves the uid at 0 and both strings null.
	 */
	public GuiderRejectProduct() {
	}

	protected GuiderRejectProduct(Parcel in) {
		this.productBatchReceiveInfoUid = in.readLong();
		this.receiveRemark = in.readString();
		this.rejectDate = in.readString();
	}

	public static final Parcelable.Creator<GuiderRejectProduct> CREATOR = new Parcelable.Creator<GuiderRejectProduct>() {
		@Override
		public GuiderRejectProduct createFromParcel(Parcel source) {
			return new GuiderRejectProduct(source);
		}

		@Override
		public GuiderRejectProduct[] newArray(int size) {
			return new GuiderRejectProduct[size];
		}
	};
}
