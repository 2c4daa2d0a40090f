/*
 * Unwraps temporary credentials nested under data.credentials and exposes the key id, secret,
 * expiration and security token through getters only.
 */
package com.ralrarex.parttime.bean;

/** get-oss-token 返回的临时凭证（STS），键名与阿里云 STS 一致 */
public class OssCredentials {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private CredentialsEntity credentials;

        public CredentialsEntity getCredentials() {
            return credentials;
        }

        public static class CredentialsEntity {

            /**
             * The capitalised field names tie each field to the key named in the class comment, so
             * they must keep that exact form.
             */
            private String AccessKeyId;
            private String AccessKeySecret;
            /**
             * The expiration stays unparsed text, and nothing here compares it to the current
             * time.
             */
            private String Expiration;
            private String SecurityToken;

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public String getExpiration() {
                return Expiration;
            }

            public String getSecurityToken() {
                return SecurityToken;
            }
        }
    }
}
