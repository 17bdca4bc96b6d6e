/*
 * Read-only pair of strings for the official account: its display name and its QR code value.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Response of /userInfo/getAppGZHInfo: the official account's name and QR code.
 */
public class AppGZHInfo implements Serializable {

    private String qrCode;
    private String gzhName;

    public String getQrCode() {
        return qrCode;
    }

    public String getGzhName() {
        return gzhName;
    }
}
