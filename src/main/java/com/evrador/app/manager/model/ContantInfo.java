/*
 * Plain holder of a name, an id, a phone and an int status.
 */
package com.evrador.app.manager.model;

/**
 * 通讯录信息
 */
public class ContantInfo {
    public int status;
    public String name;
    public String id;
    public String phone;
}
