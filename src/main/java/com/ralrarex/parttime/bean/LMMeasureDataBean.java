/*
 * Holds one measurement result as plain data: a list of MeasureData records and one top-level
 * install_advice string. Each record carries text fields, a list of picture strings and a list of
 * name/value pairs. No method computes or checks anything, and each accessor only reads or
 * replaces its field. Every value, including angle and rail_num, stays a String that callers must
 * parse themselves, and lists are kept by reference, so edits through a returned list show up in
 * the bean.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class LMMeasureDataBean {

    /**
     * Null until setData is called, since nothing here creates an empty list.
     */
    private List<MeasureData> data;
    /**
     * Separate from the install_advice field inside each MeasureData, so setting one never touches
     * the other.
     */
    private String install_advice;

    public List<MeasureData> getData() {
        return data;
    }

    public void setData(List<MeasureData> data) {
        this.data = data;
    }

    public String getInstall_advice() {
        return install_advice;
    }

    public void setInstall_advice(String install_advice) {
        this.install_advice = install_advice;
    }

    /**
     * A static nested class, so records can be built without an enclosing LMMeasureDataBean. Its
     * getters and setters are out of field order, but each one maps only to the field of the same
     * name.
     */
    public static class MeasureData {

        private String title;
        private String extra_message;
        private String machine_location;
        private String wall_material;
        private String curtains;
        private String open_type;
        private String angle;
        private String install_location;
        private String install_advice;
        private String ceiling_material;
        private String rail_type;
        private String rail_num;
        /**
         * Kept as raw strings, and nothing here checks their form or how many there are.
         */
        private List<String> up_pic;
        /**
         * Ordered name/value pairs, so the same name can appear more than once and a lookup has to
         * scan the list.
         */
        private List<MeasureDataEntity> measure_data;

        public String getRail_type() {
            return rail_type;
        }

        public void setRail_type(String rail_type) {
            this.rail_type = rail_type;
        }

        public String getRail_num() {
            return rail_num;
        }

        public void setRail_num(String rail_num) {
            this.rail_num = rail_num;
        }

        public String getAngle() {
            return angle;
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public String getInstall_advice() {
            return install_advice;
        }

        public void setInstall_advice(String install_advice) {
            this.install_advice = install_advice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCeiling_material(String ceiling_material) {
            this.ceiling_material = ceiling_material;
        }

        public void setCurtains(String curtains) {
            this.curtains = curtains;
        }

        public void setExtra_message(String extra_message) {
            this.extra_message = extra_message;
        }

        public void setInstall_location(String install_location) {
            this.install_location = install_location;
        }

        public void setMachine_location(String machine_location) {
            this.machine_location = machine_location;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public void setWall_material(String wall_material) {
            this.wall_material = wall_material;
        }

        public void setMeasure_data(List<MeasureDataEntity> measure_data) {
            this.measure_data = measure_data;
        }

        public void setUp_pic(List<String> up_pic) {
            this.up_pic = up_pic;
        }

        public String getCeiling_material() {
            return ceiling_material;
        }

        public String getCurtains() {
            return curtains;
        }

        public String getExtra_message() {
            return extra_message;
        }

        public String getInstall_location() {
            return install_location;
        }

        public String getMachine_location() {
            return machine_location;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getWall_material() {
            return wall_material;
        }

        public List<MeasureDataEntity> getMeasure_data() {
            return measure_data;
        }

        public List<String> getUp_pic() {
            return up_pic;
        }

        /**
         * Each entry is one name with one value, both Strings and both null until set.
         */
        public static class MeasureDataEntity {

            private String name;
            private String value;

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
