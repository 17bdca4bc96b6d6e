/*
 * Mutable offer row in which every field has a setter. price is an int, so totals add up directly,
 * and check is the row's selected state, false until it is set.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A pre-exam escort offer: subject name, price and whether it is chosen.
 */
public class PreexamEscort implements Serializable {

    private String subjectName;
    private int price;
    private boolean check;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
