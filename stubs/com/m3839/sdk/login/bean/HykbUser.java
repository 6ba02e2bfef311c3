package com.m3839.sdk.login.bean;

/**
 * Stand-in for the Hykb SDK: a signed-in user.
 */
public class HykbUser {
    private final String userId;
    private final String nick;

    public HykbUser(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }
}
