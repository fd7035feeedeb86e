/*
 * Member profile returned by the member and certification requests and cached as JSON by
 * LoginViewActivity and MyCenter. When read back from preferences, Gson fills the private fields
 * directly, since there are no setters.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 用户信息
 */
public class MemberInfo {
    private String username;
    private String phone;
    private boolean authenticated;
    /**
     * Holds the verification state and identity details; it is null in a default MemberInfo.
     */
    private RealNameAuthentication realNameAuthentication;
    /**
     * Alternate account names; ChooseTrumpetActivity lists them and passes the picked one to the
     * login listener.
     */
    private List<String> alts;

    public String getPhone() {
        return phone;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public RealNameAuthentication getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public List<String> getAlts() {
        return alts;
    }

    /**
     * 实名认证信息
     */
    public static class RealNameAuthentication {
        private boolean authenticated;
        private String name;
        private String id;

        public boolean isAuthenticated() {
            return authenticated;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
