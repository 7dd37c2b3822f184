package cn.mibetia.mellerel.open;

/**
 * Kinds of role data. The type numbers are the UserExtraData data types of the PeldaDex channel:
 * 2 a role was created, 3 a role entered the game (the type MainActivity sends after a login).
 */
public enum SuperCollectRoleData {
    createRole(2),
    loginRole(3);

    private final int dataType;

    SuperCollectRoleData(int dataType) {
        this.dataType = dataType;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int getCollectRoleDataType(SuperCollectRoleData data) {
        return data.dataType;
    }
}
