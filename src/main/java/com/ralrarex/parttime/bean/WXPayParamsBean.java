/*
 * Response holder: status, message and data, whose pay_data block carries seven string parameters
 * for a WeChat Pay app payment. Gson maps the JSON keys onto the fields, as the SerializedName
 * annotation shows.
 */
package com.ralrarex.parttime.bean;

import com.google.gson.annotations.SerializedName;

public class WXPayParamsBean {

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

        /**
         * Null when its key is absent, and data itself may also be null, so check both levels
         * before reading the parameters.
         */
        private PayDataEntity pay_data;

        public PayDataEntity getPay_data() {
            return pay_data;
        }

        public static class PayDataEntity {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * package is a Java keyword, so the JSON key "package" is mapped onto packageValue;
             * the annotation string, not the field name, must match the key.
             */
            @SerializedName("package")
            private String packageValue;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
