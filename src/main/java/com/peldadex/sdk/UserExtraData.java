/*
 * Plain data holder for a game role's state and the channel account that role belongs to, with no
 * checks or defaults in any setter. Object fields left unset stay null, and number fields left
 * unset stay 0.
 */
package com.peldadex.sdk;

/**
 * 游戏角色数据，及signInUser使用的渠道用户信息
 */
public class UserExtraData {
    /**
     * An int code chosen by the caller; the class accepts any value.
     */
    private int dataType;
    private int moneyNum;
    /**
     * Time values are stored exactly as given, with no unit or conversion applied here.
     */
    private long roleCreateTime;
    private String roleID;
    private String roleName;
    /**
     * The level is kept as text, so a value like "12" is never parsed or compared as a number.
     */
    private String roleLevel;
    private long roleLevelUpTime;
    private int serverID;
    private String serverName;
    /**
     * Channel account fields, each set and read on its own.
     */
    private String chanelUserId;
    private String channelToken;
    private String channelDesc;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getChanelUserId() {
        return chanelUserId;
    }

    public void setChanelUserId(String chanelUserId) {
        this.chanelUserId = chanelUserId;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }
}
