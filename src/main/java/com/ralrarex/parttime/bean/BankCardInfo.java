/*
 * Response for a bank card whose data splits into two parts: the card details and a set of status
 * flags. The details include names, card number, mobile, bank name and short name, branch, and
 * province and city, each given both as a display name and a separate id string. The flags are
 * plain booleans read through methods named after the fields. Nothing has setters, so a missing
 * object leaves getBank_info or getBank_status returning null.
 */
package com.ralrarex.parttime.bean;

public class BankCardInfo {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private BankInfoEntity bank_info;
        private BankStatusEntity bank_status;

        public BankInfoEntity getBank_info() {
            return bank_info;
        }

        public BankStatusEntity getBank_status() {
            return bank_status;
        }

        public static class BankInfoEntity {

            private String card_username;
            private String card_no;
            private String mobile;
            private String bank_name;
            private String bank_short_name;
            private String bank_branch;
            private String bank_province;
            /**
             * Province and city each have a name and an id; forms that submit an address should
             * send the id fields, not the names.
             */
            private String bank_province_id;
            private String bank_city;
            private String bank_city_id;

            public String getCard_username() {
                return card_username;
            }

            public String getCard_no() {
                return card_no;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_short_name() {
                return bank_short_name;
            }

            public String getBank_branch() {
                return bank_branch;
            }

            public String getBank_province() {
                return bank_province;
            }

            public String getBank_province_id() {
                return bank_province_id;
            }

            public String getBank_city() {
                return bank_city;
            }

            public String getBank_city_id() {
                return bank_city_id;
            }
        }

        /**
         * Booleans default to false, so an absent key reads as not having that item.
         */
        public static class BankStatusEntity {

            private boolean has_card_user_name;
            private boolean has_card_withdraw_password;
            private boolean is_info_perfect;

            /**
             * Named without a get or is prefix, so tools that find properties by JavaBean naming
             * will not see these; reading fields directly is unaffected.
             */
            public boolean has_card_user_name() {
                return has_card_user_name;
            }

            public boolean has_card_withdraw_password() {
                return has_card_withdraw_password;
            }

            public boolean is_info_perfect() {
                return is_info_perfect;
            }
        }
    }
}
