/*
 * Holds the signed-in user's data as a plain bean with no logic. LoginListener and
 * AutoLoginListener store the server's Account on the app. Other code reads sessionId for requests
 * and accessToken to log in again after a session expires. AccountInfoUpdateListener changes the
 * stored copy in place after a successful update.
 */
package com.quadania.pa.model;

public class Account {
    /**
     * Sent in AutoLoginRequest to obtain a fresh sessionId without the password, both at start-up
     * and when a request fails with an expired session.
     */
    private String accessToken;
    /**
     * Sent with each session-bound request, such as the reserve list, the info update and logout.
     * It is replaced whenever a login reply stores a new Account.
     */
    private String sessionId;
    /**
     * realName and headImage are overwritten locally from the values that were sent, once an info
     * update returns status 0.
     */
    private String realName;
    private String userId;
    private String headImage;
    private String pUrl;
    private String userType;
    private String shopName;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String toString() {
        // Prints every field, the token values included.
        return "Account{" +
                "accessToken='" + accessToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", realName='" + realName + '\'' +
                ", userId='" + userId + '\'' +
                ", headImage='" + headImage + '\'' +
                ", pUrl='" + pUrl + '\'' +
                ", userType='" + userType + '\'' +
                ", shopName='" + shopName + '\'' +
                '}';
    }
}
