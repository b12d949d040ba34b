package com.quavizo.app.core.data.model;

/**
 * The state and message that every reply of the backend carries. Subclasses add their own data.
 */
public class BaseVo {

    public static final String STATE_OK = "ok";
    public static final String STATE_NO_LOGIN = "no_login";

    private String state;
    private String msg;

    public BaseVo() {
    }

    public BaseVo(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStateOK() {
        return STATE_OK.equals(state);
    }

    public boolean isNoLogin() {
        return STATE_NO_LOGIN.equals(state);
    }
}
