/*
 * Holds a list of resident points, each with an id, an address, and city and district entries that
 * carry a name and an administrative code. Two helpers derive display state from a point: its
 * combined area name and whether an address is set.
 */
package com.ralrarex.global.bean;

import java.util.List;

/**
 * 常驻点列表, 每个区县一条
 */
public class ResidentPointManageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /** 常驻点地址, 未设置时为空 */
        private String address;
        private AreaBean city;
        private AreaBean district;

        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public AreaBean getCity() {
            return city;
        }

        public AreaBean getDistrict() {
            return district;
        }

        /** 城市加区县名称, 如 "深圳市南山区" */
        public String getCityDistrictName() {
            // A missing area object or a missing name becomes an empty string. With city name "X"
            // and no district the result is "X", and with neither part it is "".
            return (city == null || city.getName() == null ? "" : city.getName())
                    + (district == null || district.getName() == null ? "" : district.getName());
        }

        /** 还没有设置常驻点地址 */
        public boolean isNotSet() {
            // Only null and "" count as not set; an address of only spaces counts as set.
            return address == null || address.length() == 0;
        }

        public static class AreaBean {
            private String name;
            private String admin_code;

            public String getName() {
                return name;
            }

            public String getAdmin_code() {
                return admin_code;
            }
        }
    }
}
