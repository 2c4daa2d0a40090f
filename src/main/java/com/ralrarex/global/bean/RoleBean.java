/*
 * Read-only holder of a role's numeric id.
 */
package com.ralrarex.global.bean;

/**
 * 师傅的角色
 */
public class RoleBean {

    private int id;

    public int getId() {
        return id;
    }
}
