/*
 * Records how much of one consumed material batch a production run used, keyed by receive-record
 * uid and product uid, with the consumed quantity and its unit. It moves that record through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same four-value order, and
 * ProduceProductBatchDto parcels lists of these through CREATOR.
 */
package com.fentafen.mo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ProduceReceiveInfoStockCost implements Parcelable {
    private long receiveInfoUid;
    private long productUid;
    private BigDecimal costQuantity;
    private long costProductUnitUid;

    public ProduceReceiveInfoStockCost(long receiveInfoUid, long productUid, BigDecimal costQuantity, long costProductUnitUid) {
        this.receiveInfoUid = receiveInfoUid;
        this.productUid = productUid;
        this.costQuantity = costQuantity;
        this.costProductUnitUid = costProductUnitUid;
    }

    public long getReceiveInfoUid() {
        return receiveInfoUid;
    }

    public void setReceiveInfoUid(long receiveInfoUid) {
        this.receiveInfoUid = receiveInfoUid;
    }


    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }


    public BigDecimal getCostQuantity() {
        return costQuantity;
    }

    public void setCostQuantity(BigDecimal costQuantity) {
        this.costQuantity = costQuantity;
    }


    /**
     * The field is a primitive long, so this getter boxes it and never returns null. The setter
     * unboxes its argument, so passing null throws NullPointerException.
     */
    public Long getCostProductUnitUid() {
        return costProductUnitUid;
    }

    public void setCostProductUnitUid(Long costProductUnitUid) {
        this.costProductUnitUid = costProductUnitUid;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.receiveInfoUid);
        dest.writeLong(this.productUid);
        dest.writeSerializable(this.costQuantity);
        // The primitive is boxed into a Long for writeValue, and the reader's Long cast is unboxed
        // again on assignment. The round trip therefore matches writeLong, except that it carries
        // extra type data.
        dest.writeValue(this.costProductUnitUid);
    }

    /**
     * Leaves both uids and the unit uid at 0 and costQuantity null until setters run.
     */
    public ProduceReceiveInfoStockCost() {
    }

    protected ProduceReceiveInfoStockCost(Parcel in) {
        this.receiveInfoUid = in.readLong();
        this.productUid = in.readLong();
        this.costQuantity = (BigDecimal) in.readSerializable();
        this.costProductUnitUid = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProduceReceiveInfoStockCost> CREATOR = new Parcelable.Creator<ProduceReceiveInfoStockCost>() {
        @Override
        public ProduceReceiveInfoStockCost createFromParcel(Parcel source) {
            return new ProduceReceiveInfoStockCost(source);
        }

        @Override
        public ProduceReceiveInfoStockCost[] newArray(int size) {
            return new ProduceReceiveInfoStockCost[size];
        }
    };
}
