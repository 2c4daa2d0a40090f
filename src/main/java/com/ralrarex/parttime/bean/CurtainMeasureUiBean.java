/*
 * Curtain measurement form data: an int nums, several picture strings and a list of sections. Each
 * section has a name, a filed string and content, a list of options given as int id and text.
 * Nothing has setters, so fields left unset stay null or 0.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class CurtainMeasureUiBean {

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
         * Reads 0 when the key is absent.
         */
        private int nums;
        private String wcl_entity_pic;
        private String ycl_entity_pic;
        private String zg_pic;
        private String l_left_pic;
        private String l_right_pic;
        private List<ListEntity> list;

        public int getNums() {
            return nums;
        }

        public String getWcl_entity_pic() {
            return wcl_entity_pic;
        }

        public String getYcl_entity_pic() {
            return ycl_entity_pic;
        }

        public String getZg_pic() {
            return zg_pic;
        }

        public String getL_left_pic() {
            return l_left_pic;
        }

        public String getL_right_pic() {
            return l_right_pic;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String name;
            /**
             * Kept as filed; the spelling must match the key that fills it.
             */
            private String filed;
            private List<ContentEntity> content;

            public String getName() {
                return name;
            }

            public String getFiled() {
                return filed;
            }

            public List<ContentEntity> getContent() {
                return content;
            }

            public static class ContentEntity {

                /**
                 * An int id that reads 0 when missing.
                 */
                private int id;
                private String text;

                public int getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
