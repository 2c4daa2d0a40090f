/*
 * A plain holder for ten int counters, each with one getter and one setter. Every counter starts
 * at 0 until its setter is called, and no setter checks its argument, so negative or very large
 * values are kept exactly as given. The accessor names keep the underscore spelling of the fields,
 * such as getToday_grab and setWait_link. Any code that reads or fills this bean by property name
 * must therefore use those spellings, not camel-case ones.
 */
package com.ralrarex.parttime.bean;

public class StatsBean {
    private int today_grab;
    private int grab_task_count;
    private int in_service;
    private int total;
    private int wait_link;
    private int wait_service;
    private int all;
    private int leave;
    private int today;
    private int tomorrow;

    public int getToday_grab() {
        return today_grab;
    }

    public void setToday_grab(int today_grab) {
        this.today_grab = today_grab;
    }

    public int getGrab_task_count() {
        return grab_task_count;
    }

    public void setGrab_task_count(int grab_task_count) {
        this.grab_task_count = grab_task_count;
    }

    public int getIn_service() {
        return in_service;
    }

    public void setIn_service(int in_service) {
        this.in_service = in_service;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWait_link() {
        return wait_link;
    }

    public void setWait_link(int wait_link) {
        this.wait_link = wait_link;
    }

    public int getWait_service() {
        return wait_service;
    }

    public void setWait_service(int wait_service) {
        this.wait_service = wait_service;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(int tomorrow) {
        this.tomorrow = tomorrow;
    }
}
