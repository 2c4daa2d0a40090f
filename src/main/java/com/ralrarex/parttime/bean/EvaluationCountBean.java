/*
 * Evaluation statistics: data holds a task count, a comment summary and a list of per-date task
 * stats. The comment summary gives a total count and a score breakdown whose JSON keys are the
 * digits 1 to 5. Gson's SerializedName maps those digit keys onto fields, because a Java
 * identifier cannot start with a digit. Nothing has setters.
 */
package com.ralrarex.parttime.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EvaluationCountBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int task_count;
        private CommentEntity comment;
        private List<TaskStatsEntity> task_stats;

        public int getTask_count() {
            return task_count;
        }

        public CommentEntity getComment() {
            return comment;
        }

        public List<TaskStatsEntity> getTask_stats() {
            return task_stats;
        }

        public static class CommentEntity {

            private int count;
            private ScoreStatsEntity score_stats;

            public int getCount() {
                return count;
            }

            public ScoreStatsEntity getScore_stats() {
                return score_stats;
            }

            /** 各星级的评价数，键为 "1".."5" */
            public static class ScoreStatsEntity {

                /**
                 * Gson fills _$5 from key "5"; removing the annotation would leave it 0, since no
                 * field is named 5.
                 */
                @SerializedName("5")
                private int _$5;
                @SerializedName("4")
                private int _$4;
                @SerializedName("3")
                private int _$3;
                @SerializedName("2")
                private int _$2;
                @SerializedName("1")
                private int _$1;

                /**
                 * Getters keep the odd field names, so callers ask for get_$5 down to get_$1.
                 */
                public int get_$5() {
                    return _$5;
                }

                public int get_$4() {
                    return _$4;
                }

                public int get_$3() {
                    return _$3;
                }

                public int get_$2() {
                    return _$2;
                }

                public int get_$1() {
                    return _$1;
                }
            }
        }

        public static class TaskStatsEntity {

            /**
             * The date is a raw string; nothing here parses it.
             */
            private String finish_date;
            /**
             * counts is an int while sum_price is a string, so totals need parsing before use.
             */
            private int counts;
            private String sum_price;

            public String getFinish_date() {
                return finish_date;
            }

            public int getCounts() {
                return counts;
            }

            public String getSum_price() {
                return sum_price;
            }
        }
    }
}
