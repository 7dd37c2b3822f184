/*
 * Immutable holder of one role report: the constructor fixes every value, and
 * SuperPlatform.collectData reads the getters to fill a UserExtraData before submitting it to the
 * channel.
 */
package cn.mibetia.mellerel.open;

/**
 * Role data handed to SuperPlatform.collectData; dataType comes from
 * SuperCollectRoleData.getCollectRoleDataType.
 */
public class CollectInfo {
    private final int dataType;
    /**
     * Kept as text here, but collectData parses it with Integer.parseInt, so it must be decimal
     * integer text or collectData throws NumberFormatException.
     */
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    /**
     * collectData sends the level as its decimal string, so 15 becomes "15".
     */
    private final int roleLevel;
    private final String extra;

    public CollectInfo(int dataType, String serverId, String serverName, String roleId, String roleName,
                       int roleLevel, String extra) {
        this.dataType = dataType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extra = extra;
    }

    public int getDataType() {
        return dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
