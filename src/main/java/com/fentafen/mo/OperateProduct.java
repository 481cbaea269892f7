/*
 * Plain holder for a product in an operation result: uid, name, an optional default quantity and a
 * flag for whether it came from a production plan. Unlike the request classes beside it, it is not
 * Parcelable.
 */
package com.fentafen.mo;

import java.math.BigDecimal;

/**
 * 操作结果产品
 */
public class OperateProduct {
	
	private long productUid;
	private String productName;
	private BigDecimal defaultQty;
	
	private boolean isFromProductionPlan;

	/**
	 * The only constructor that sets isFromProductionPlan; the others leave it false.
	 */
	public OperateProduct(long productUid, String productName, BigDecimal defaultQty, boolean isFromProductionPlan) {
		this.productUid = productUid;
		this.productName = productName;
		this.defaultQty = defaultQty;
		this.isFromProductionPlan = isFromProductionPlan;
	}

	
	/**
	 * Leaves isFromProductionPlan false.
	 */
	public OperateProduct(long productUid, String productName,BigDecimal defaultQty) {
		super();
		this.productUid = productUid;
		this.productName = productName;
		this.defaultQty = defaultQty;
	}

	/**
	 * Leaves defaultQty null and isFromProductionPlan false, so callers must handle a null
	 * quantity.
	 */
	public OperateProduct(long productUid, String productName) {
		super();
		this.productUid = productUid;
		this.productName = productName;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public BigDecimal getDefaultQty() {
		return defaultQty;
	}

	public void setDefaultQty(BigDecimal defaultQty) {
		this.defaultQty = defaultQty;
	}

	public boolean isFromProductionPlan() {
		return isFromProductionPlan;
	}

	public void setFromProductionPlan(boolean fromProductionPlan) {
		isFromProductionPlan = fromProductionPlan;
	}
}
