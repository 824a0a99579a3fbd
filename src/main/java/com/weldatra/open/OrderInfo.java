/*
 * Mutable bean the caller fills before paying. MCPayModel.pay puts every field into the order
 * request under its own key. No field is checked for null or empty here, so whatever was set, or
 * left unset, goes into the request map as is.
 */
package com.weldatra.open;

/**
 * 订单信息（price 以分为单位）
 */
public class OrderInfo {
    /**
     * Sent as product_id.
     */
    private String productID;
    /**
     * Sent as purchase_id.
     */
    private String oldPurchaseID;
    /**
     * Sent with String.valueOf, so a price of 6.99 in currency units is set as 699 and sent as
     * "699".
     */
    private int price;
    /**
     * Sent as extend, without being parsed.
     */
    private String extendInfo;
    /**
     * Sent as server_id, and serverName as server_name.
     */
    private String serverId;
    private String serverName;
    /**
     * Sent as role_id, and roleName as role_name.
     */
    private String roleId;
    private String roleName;
    /**
     * VIP and level are kept as strings and sent as role_vip and role_level without parsing.
     */
    private String roleVIP;
    private String roleLevel;
    /**
     * A String rather than a boolean, sent exactly as set under the subscription key.
     */
    private String isSubscription;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOldPurchaseID() {
        return oldPurchaseID;
    }

    public void setOldPurchaseID(String oldPurchaseID) {
        this.oldPurchaseID = oldPurchaseID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getIsSubscription() {
        return isSubscription;
    }

    public void setIsSubscription(String isSubscription) {
        this.isSubscription = isSubscription;
    }
}
