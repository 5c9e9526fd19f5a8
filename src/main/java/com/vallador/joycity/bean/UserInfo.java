/*
 * Holds one bank-card row: the card number, the holder's name and the bank name, which the
 * recharge page lists and lets the user copy one at a time.
 */
package com.vallador.joycity.bean;

public class UserInfo {
    private String cardNo;
    private String name;
    private String bankName;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
