/*
 * One rating: an int score, a description and a list of options, each a name with an int
 * is_selected.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class CommentDataBean {

    private int score;
    private String desc;
    private List<OptionsEntity> options;

    public int getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public List<OptionsEntity> getOptions() {
        return options;
    }

    public static class OptionsEntity {

        private String name;
        private int is_selected;

        public String getName() {
            return name;
        }

        /**
         * An int, not a boolean; nothing here limits it to 0 or 1.
         */
        public int getIs_selected() {
            return is_selected;
        }
    }
}
