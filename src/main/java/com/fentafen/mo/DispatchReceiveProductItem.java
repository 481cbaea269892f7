/*
 * Parcelable record of one product line dispatched for receipt, linking a receive-info uid to a
 * quantity, unit, guider and optional cashier and remark. writeToParcel and the Parcel constructor
 * must handle fields in exactly the same order, because a Parcel is read back by position.
 * Nullable Long fields use writeValue/readValue so null survives the round trip, while the
 * primitive uids use writeLong. The quantity is written as a Serializable BigDecimal.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DispatchReceiveProductItem implements Parcelable {

	private long uid;
	private String datetime;
	private Long guiderUid;
	private BigDecimal quantity;
	private Long productUnitUid;
	private long fromReceiveInfoUid;
	private String remark;
	private Long cashierUid;

	/**
	 * Leaves remark and cashierUid null; productUnitUid arrives as a primitive and is boxed, so it
	 * is never null after this constructor.
	 */
	public DispatchReceiveProductItem(long uid, String datetime, Long guiderUid, BigDecimal quantity, long productUnitUid, long fromReceiveInfoUid) {
		this.uid = uid;
		this.datetime = datetime;
		this.guiderUid = guiderUid;
		this.quantity = quantity;
		this.productUnitUid = productUnitUid;
		this.fromReceiveInfoUid = fromReceiveInfoUid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getCashierUid() {
		return cashierUid;
	}

	public void setCashierUid(Long cashierUid) {
		this.cashierUid = cashierUid;
	}

	public Long getGuiderUid() {
		return guiderUid;
	}

	public void setGuiderUid(Long guiderUid) {
		this.guiderUid = guiderUid;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public Long getProductUnitUid() {
		return productUnitUid;
	}

	public void setProductUnitUid(Long productUnitUid) {
		this.productUnitUid = productUnitUid;
	}

	public long getFromReceiveInfoUid() {
		return fromReceiveInfoUid;
	}

	public void setFromReceiveInfoUid(long fromReceiveInfoUid) {
		this.fromReceiveInfoUid = fromReceiveInfoUid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wire order is uid, datetime, remark, cashierUid, guiderUid, quantity, productUnitUid,
		// fromReceiveInfoUid; the Parcel constructor reads in this same order, so both must change
		// together.
		dest.writeLong(this.uid);
		dest.writeString(this.datetime);
		dest.writeString(this.remark);
		// writeValue tags the value with its type, so a null Long is written and read back as null
		// rather than as 0.
		dest.writeValue(this.cashierUid);
		dest.writeValue(this.guiderUid);
		// BigDecimal has no dedicated Parcel method, so it travels through Java serialization and
		// is cast back on read.
		dest.writeSerializable(this.quantity);
		dest.writeValue(this.productUnitUid);
		dest.writeLong(this.fromReceiveInfoUid);
	}

	/**
	 * Leaves every object field null and both primitive uids at 0.
	 */
	public DispatchReceiveProductItem() {
	}

	protected DispatchReceiveProductItem(Parcel in) {
		this.uid = in.readLong();
		this.datetime = in.readString();
		this.remark = in.readString();
		this.cashierUid = (Long) in.readValue(Long.class.getClassLoader());
		this.guiderUid = (Long) in.readValue(Long.class.getClassLoader());
		this.quantity = (BigDecimal) in.readSerializable();
		this.productUnitUid = (Long) in.readValue(Long.class.getClassLoader());
		this.fromReceiveInfoUid = in.readLong();
	}

	public static final Parcelable.Creator<DispatchReceiveProductItem> CREATOR = new Parcelable.Creator<DispatchReceiveProductItem>() {
		@Override
		public DispatchReceiveProductItem createFromParcel(Parcel source) {
			return new DispatchReceiveProductItem(source);
		}

		@Override
		public DispatchReceiveProductItem[] newArray(int size) {
			return new DispatchReceiveProductItem[size];
		}
	};
}
