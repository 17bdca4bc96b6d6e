/*
 * Holds the signed-in user's ids and names as read-only text. Because each field starts as ""
 * rather than null, string methods can be called on any getter's result unless the input
 * explicitly sets that field to null.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * The signed-in user as App hands it out; every field defaults to "".
 */
public class UserInfo implements Serializable {

    private String uid = "";
    private String sessionid = "";
    private String username = "";
    private String nickname = "";
    private String isNewRegister = "";

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIsNewRegister() {
        return isNewRegister;
    }
}
