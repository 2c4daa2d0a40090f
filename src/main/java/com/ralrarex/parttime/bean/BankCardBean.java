/*
 * Card details under data: holder name, card number, id number, bank, province and city, all
 * strings with getters only. A missing key leaves its field null.
 */
package com.ralrarex.parttime.bean;

/**
 * Has no status or message, unlike BankCardInfo, which carries a richer shape of the same card
 * data.
 */
public class BankCardBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String card_username;
        private String card_no;
        private String id_no;
        private String card_bank;
        private String bank_province;
        private String bank_city;

        public String getCard_username() {
            return card_username;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getId_no() {
            return id_no;
        }

        public String getCard_bank() {
            return card_bank;
        }

        public String getBank_province() {
            return bank_province;
        }

        public String getBank_city() {
            return bank_city;
        }
    }
}
