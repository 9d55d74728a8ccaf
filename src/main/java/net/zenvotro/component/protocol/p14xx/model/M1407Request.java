/*
 * Holds an order id and a photo position for request 1407; both stay null until their setters are
 * called.
 */
package net.zenvotro.component.protocol.p14xx.model;

public class M1407Request {

	private String mOrderId;
	private String mPhotoPosition;
	public String getOrderId() {
		return mOrderId;
	}
	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}
	public String getPhotoPosition() {
		return mPhotoPosition;
	}
	public void setPhotoPosition(String photoPosition) {
		mPhotoPosition = photoPosition;
	}
	
	
}
