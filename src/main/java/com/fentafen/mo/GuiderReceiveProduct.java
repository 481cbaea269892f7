/*
 * Parcelable request for an employee receiving a product batch: the batch receive-info uid, the
 * quantity received, the receive date and an optional remark. The order on the wire is uid,
 * remark, quantity, date, which differs from the field declaration order; writeToParcel and the
 * Parcel constructor must keep that sequence in step.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 员工收货请求传递的信息
 */
public class GuiderReceiveProduct implements Parcelable {
	private long productBatchReceiveInfoUid;
	private BigDecimal receiveQuantity;
	private String receiveDate; // 收货日期
	private String receiveRemark;

	public long getProductBatchReceiveInfoUid() {
		return productBatchReceiveInfoUid;
	}

	public void setProductBatchReceiveInfoUid(long productBatchReceiveInfoUid) {
		this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
	}

	public String getReceiveRemark() {
		return receiveRemark;
	}

	public void setReceiveRemark(String receiveRemark) {
		this.receiveRemark = receiveRemark;
	}

	public BigDecimal getReceiveQuantity() {
		return receiveQuantity;
	}

	public void setReceiveQuantity(BigDecimal receiveQuantity) {
		this.receiveQuantity = receiveQuantity;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Sets everything except the remark, which stays null until setReceiveRemark is called.
	 */
	public GuiderReceiveProduct(long productBatchReceiveInfoUid, BigDecimal receiveQuantity, String receiveDate) {
		this.productBatchReceiveInfoUid = productBatchReceiveInfoUid;
		this.receiveQuantity = receiveQuantity;
		this.receiveDate = receiveDate;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.productBatchReceiveInfoUid);
		dest.writeString(this.receiveRemark);
		// The quantity goes through Java serialization because Parcel has no BigDecimal method; it
		// is cast back in the Parcel constructor.
		dest.writeSerializable(this.receiveQuantity);
		dest.writeString(this.receiveDate);
	}

	/**
	 * Leaves the uid at 0 and all other fields null.
	 */
	public GuiderReceiveProduct() {
	}

	/**
	 * Reads in exactly the order writeToParcel wrote: uid, remark, quantity, date.
	 */
	protected GuiderReceiveProduct(Parcel in) {
		this.productBatchReceiveInfoUid = in.readLong();
		this.receiveRemark = in.readString();
		this.receiveQuantity = (BigDecimal) in.readSerializable();
		this.receiveDate = in.readString();
	}

	public static final Parcelable.Creator<GuiderReceiveProduct> CREATOR = new Parcelable.Creator<GuiderReceiveProduct>() {
		@Override
		public GuiderReceiveProduct createFromParcel(Parcel source) {
			return new GuiderReceiveProduct(source);
		}

		@Override
		public GuiderReceiveProduct[] newArray(int size) {
			return new GuiderReceiveProduct[size];
		}
	};
}
