package com.taptap.sdk.login;

/**
 * Stand-in for TapTap's SDK: a signed-in account.
 */
public class TapTapAccount {
    private final String unionId;
    private final String openId;
    private final String name;

    public TapTapAccount(String unionId, String openId, String name) {
        this.unionId = unionId;
        this.openId = openId;
        this.name = name;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }
}
