/*
 * Maps each producer role code to its display name, so a stored role number can be shown as text.
 */
package com.fentafen.mo.enums;

import com.fentafen.common.Constants;

/**
 * 生产人员角色; codes as Constants.GUIDER_ROLE_TYPE_*.
 */
public enum ProducerRole {
    CANG(Constants.GUIDER_ROLE_TYPE_CANG, Constants.RoleLists.ROLE_CANG_STR),
    ZHI(Constants.GUIDER_ROLE_TYPE_ZHI, Constants.RoleLists.ROLE_ZHI_STR),
    PEI(Constants.GUIDER_ROLE_TYPE_PEI, Constants.RoleLists.ROLE_PEI_STR);

    private final int code;
    private final String name;

    ProducerRole(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * An unknown code gives "".
     */
    public static String getNameByCode(int code) {
        // Scans the three roles in declaration order and compares codes exactly, so if two
        // constants shared a code, the first one declared would win.
        for (ProducerRole role : values()) {
            if (role.code == code) {
                return role.name;
            }
        }
        // Returns "" rather than null, so callers can show the result directly.
        return "";
    }
}
