/*
 * Plain holder of string fields with no @Expose marks, set and read directly.
 */
package com.evrador.app.manager.model;

public class AuthDataBean {
    public String real_name;
    public String id_card;
    public String id_card_img_zheng;
    public String id_card_img;
    public String id_card_img_fan;
    public String tel;
    public String yzm;
}
