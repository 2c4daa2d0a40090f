/*
 * Paged bill response: data holds a sum, page info, a main order list, a dissent order list and a
 * url. Both lists share one shape, a title plus orders, so code that reads one can read the other.
 * Orders and page info are Serializable while the outer types are not, so a single order can be
 * handed on through Java serialization apart from its list. Only an order's title can be changed.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class BillListBean {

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

        private SumEntity sum;
        /**
         * Null when absent; getPage().getPageCount() then throws, so check first.
         */
        private PageEntity page;
        private BillWorkEntity list;
        private BillWorkEntity dissent_list;
        private String url;

        public SumEntity getSum() {
            return sum;
        }

        public PageEntity getPage() {
            return page;
        }

        public BillWorkEntity getList() {
            return list;
        }

        public BillWorkEntity getDissent_list() {
            return dissent_list;
        }

        public String getUrl() {
            return url;
        }

        public static class SumEntity {

            private int count;
            /**
             * count is an int but price a string, so the total needs parsing for arithmetic.
             */
            private String price;

            public int getCount() {
                return count;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class PageEntity implements Serializable {

            /**
             * Reads 0 when the key is absent.
             */
            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }

        public static class BillWorkEntity {

            private String title;
            private List<BillOrderEntity> data;

            public String getTitle() {
                return title;
            }

            public List<BillOrderEntity> getData() {
                return data;
            }

            public static class BillOrderEntity implements Serializable {

                private String work_id;
                private String title;
                private String price;
                /**
                 * These three are ints that read 0 when not set.
                 */
                private int status;
                private int deal_status;
                private int is_dissent;

                public String getWork_id() {
                    return work_id;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * The only setter on an order, so the title can be replaced for display without
                 * touching the other fields.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPrice() {
                    return price;
                }

                public int getStatus() {
                    return status;
                }

                public int getDeal_status() {
                    return deal_status;
                }

                public int getIs_dissent() {
                    return is_dissent;
                }
            }
        }
    }
}
