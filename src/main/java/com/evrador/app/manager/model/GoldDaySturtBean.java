/*
 * Response holding five nested objects, attendance, praise, savePic, saveAvatar and cert, each
 * parsed into its own static nested class. Four of these classes carry the same n and money
 * strings, and SavePicBean also has progress and progress_total. If a key is missing from the
 * JSON, its field stays null.
 */
package com.evrador.app.manager.model;

import com.google.gson.annotations.Expose;

public class GoldDaySturtBean extends DefaultBean {

    @Expose
    public AttendanceBean attendance;
    @Expose
    public PraiseBean praise;
    @Expose
    public SavePicBean savePic;
    @Expose
    public SaveAvatarBean saveAvatar;
    @Expose
    public CertBean cert;

    public static class PraiseBean {
        @Expose
        public String n;
        @Expose
        public String money;
    }

    public static class SavePicBean {
        @Expose
        public String n;
        @Expose
        public String progress_total;
        @Expose
        public String progress;
        @Expose
        public String money;
    }

    public static class SaveAvatarBean {
        @Expose
        public String n;
        @Expose
        public String money;
    }

    public static class AttendanceBean {
        @Expose
        public String n;
        @Expose
        public String money;
    }

    public static class CertBean {
        @Expose
        public String n;
        @Expose
        public String money;
    }
}
