// Stand-in for the com.zeus SDK's order request, which is not rebuilt here.
package com.zeus.pay.api.entity;

public class PayParams {
    public enum UNIT { RMB_YUAN }

    private int price;
    private UNIT unit;
    private String productId;
    private String productName;
    private String productDesc;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public String toString() {
        return productId + " " + productName + " (" + productDesc + ") " + price + " " + unit;
    }
}
