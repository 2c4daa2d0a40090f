/*
 * Lists filter groups, each with an id, a name and a list of options. Each option carries a
 * checked flag that setChecked can flip, so selection state lives on the loaded objects.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class RewardScreeningBean {

    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String param_id;
        private String param_name;
        private List<ParamListEntity> param_list;

        public String getParam_id() {
            return param_id;
        }

        public String getParam_name() {
            return param_name;
        }

        public List<ParamListEntity> getParam_list() {
            return param_list;
        }

        public static class ParamListEntity {

            private String id;
            private String name;
            /**
             * The flag is false unless the source sets it or setChecked is called, and toggling
             * one option does not clear its siblings.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
