/*
 * Holds a card's number, validity date, bank, holder name and numeric card type, readable only
 * through getters. CameraActivity writes it as JSON with Gson for the bank details screen.
 */
package com.evmetra.scanning.entitys;

public class BankResult {
    private String bank_card_number;
    private String valid_date;
    private String bank_name;
    private String holder_name;
    private int bank_card_type;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }
}
