/*
 * Holds temporary upload credentials from the sts/getOSSWriteCredentials call: key id, key secret,
 * security token and expiration time, all as strings. One field has the same name as the class, so
 * getOSSWriteCredentials returns that string, not an instance of the class.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class OSSWriteCredentials {
    /**
     * Expiration is text, and nothing here compares it with the current time, so callers decide
     * whether the credentials are still valid.
     */
    private String Expiration;

    private String AccessKeyId;

    private String AccessKeySecret;

    private String OSSWriteCredentials;

    private String SecurityToken;

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getOSSWriteCredentials() {
        return OSSWriteCredentials;
    }

    public void setOSSWriteCredentials(String OSSWriteCredentials) {
        this.OSSWriteCredentials = OSSWriteCredentials;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
