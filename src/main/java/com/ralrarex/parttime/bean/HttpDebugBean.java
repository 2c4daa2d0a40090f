/*
 * Holds a list of key and value string pairs. Nothing enforces unique keys, so the same key can
 * appear twice.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class HttpDebugBean {

    private List<ValuesEntity> values;

    public List<ValuesEntity> getValues() {
        return values;
    }

    public static class ValuesEntity {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
