/*
 * Holds a status, a message and a list of parts, each with an id, a name, sale price text and a
 * unit. Entries define equality by accessories_id alone, so they can serve as hash keys.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class RepairPartBean {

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

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String accessories_id;
            private String accessories_name;
            private String sale_price;
            private String measure_unit;

            // 作为已选配件 Map 的键：同一配件（accessories_id）视为同一键
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // instanceof also admits subclasses and rejects null, so equals(null) returns
                // false.
                if (!(o instanceof ListEntity)) {
                    return false;
                }
                String otherId = ((ListEntity) o).accessories_id;
                // Two entries that both lack an id are equal, so they count as one key. Names,
                // prices and units never affect the result.
                return accessories_id == null ? otherId == null : accessories_id.equals(otherId);
            }

            @Override
            public int hashCode() {
                // This matches equals: a null id maps to 0, and equal ids give equal hashes. The
                // id has no setter, so a stored key's hash stays stable.
                return accessories_id == null ? 0 : accessories_id.hashCode();
            }

            public String getAccessories_id() {
                return accessories_id;
            }

            public String getAccessories_name() {
                return accessories_name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getMeasure_unit() {
                return measure_unit;
            }
        }
    }
}
