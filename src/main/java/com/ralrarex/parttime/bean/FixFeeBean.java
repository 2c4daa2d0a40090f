/*
 * Holds status, message and a data object that combines supplied choice lists (faults, levels,
 * extra prices, brands, parts) with state a caller edits while choosing among them. That state is
 * selected positions, checked flags, a description, text values and ids set through setters. The
 * lists have getters only, except the part list, which can be replaced, and the entries' checked
 * flags are the only per-item state that can change. Category, property and uuid have setters but
 * no getters, so this class never reads them back.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class FixFeeBean {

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

        private List<FixFaultEntity> fix_fault;
        private List<FixLevelEntity> fix_level;
        private List<OtherPriceEntity> other_price;
        private List<BrandEntity> brand;
        /**
         * Has the same element type as the accessory lists in FixPartListBean, so a list taken
         * from there can be stored here through setFix_part.
         */
        private List<AccessoriesInfoBean> fix_part;
        private String fix_fault_desc;
        private String productive;
        private String wait_price;
        /**
         * Both selection positions are plain ints that start at 0. They are never checked against
         * a list size here, so a caller using them as list positions must check the bounds itself.
         */
        private int select_level_index;
        private int select_brand_index;
        private boolean is_select_other_fix_fault;
        private String category_id;
        private String category_name;
        private String property_id;
        private String property_name;
        private String uuid;

        /**
         * Returns the same field as getIs_select_other_fix_fault. The two accessors stay in step
         * because the one setter writes the single field.
         */
        public boolean is_select_other_fix_fault() {
            return is_select_other_fix_fault;
        }

        public void setIs_select_other_fix_fault(boolean is_select_other_fix_fault) {
            this.is_select_other_fix_fault = is_select_other_fix_fault;
        }

        public List<FixFaultEntity> getFix_fault() {
            return fix_fault;
        }

        public List<FixLevelEntity> getFix_level() {
            return fix_level;
        }

        public List<OtherPriceEntity> getOther_price() {
            return other_price;
        }

        public List<BrandEntity> getBrand() {
            return brand;
        }

        public List<AccessoriesInfoBean> getFix_part() {
            return fix_part;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getFix_part; null is accepted.
         */
        public void setFix_part(List<AccessoriesInfoBean> fix_part) {
            this.fix_part = fix_part;
        }

        public String getFix_fault_desc() {
            return fix_fault_desc;
        }

        public void setFix_fault_desc(String fix_fault_desc) {
            this.fix_fault_desc = fix_fault_desc;
        }

        public String getProductive() {
            return productive;
        }

        public void setProductive(String productive) {
            this.productive = productive;
        }

        public String getWait_price() {
            return wait_price;
        }

        public void setWait_price(String wait_price) {
            this.wait_price = wait_price;
        }

        public int getSelect_level_index() {
            return select_level_index;
        }

        public void setSelect_level_index(int select_level_index) {
            this.select_level_index = select_level_index;
        }

        public int getSelect_brand_index() {
            return select_brand_index;
        }

        public void setSelect_brand_index(int select_brand_index) {
            this.select_brand_index = select_brand_index;
        }

        public boolean getIs_select_other_fix_fault() {
            return is_select_other_fix_fault;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setProperty_id(String property_id) {
            this.property_id = property_id;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public static class FixFaultEntity {

            private String id;
            private String val_name;
            /**
             * This flag is an int rather than a boolean, and it reads 0 when never filled.
             */
            private int is_custom;
            /**
             * This is the only field of the entry with a setter, so selection state lives on the
             * entry itself and a fresh instance starts unchecked (false).
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getVal_name() {
                return val_name;
            }

            public int getIs_custom() {
                return is_custom;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        public static class FixLevelEntity {

            private String id;
            private String name;
            /**
             * Income is a string, and is_add_accessories is an int flag that reads 0 when never
             * filled.
             */
            private String income;
            private int is_add_accessories;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIncome() {
                return income;
            }

            public int getIs_add_accessories() {
                return is_add_accessories;
            }
        }

        public static class OtherPriceEntity {

            private String id;
            private String name;
            private String income;
            /**
             * As in FixFaultEntity, the checked flag can change on the entry and starts false,
             * while id, name and income are read-only.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIncome() {
                return income;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        public static class BrandEntity {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
