package com.u8.sdk;

/**
 * Stand-in for the host SDK's role data, which the game fills and hands to its plugins.
 */
public class UserExtraData {
    private String roleID;
    private String roleLevel;
    private String roleName;
    private int serverID;
    private String serverName;
    private String vipLevel;
    private String registerTime;
    private String amount;

    public UserExtraData(String roleID, String roleLevel, String roleName, int serverID, String serverName,
                         String vipLevel, String registerTime, String amount) {
        this.roleID = roleID;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serverID = serverID;
        this.serverName = serverName;
        this.vipLevel = vipLevel;
        this.registerTime = registerTime;
        this.amount = amount;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getAmount() {
        return amount;
    }
}
