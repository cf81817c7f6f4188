package com.ss.android.article.common.model;

import com.ss.android.article.common.entity.UserRoleEntity;

/**
 * Turns the server's user_role into a UserRole; the display type comes 1-based.
 */
public class UserRoleConverter {

    public static UserRole toUserRole(UserRoleEntity entity) {
        if (entity == null) {
            return null;
        }
        UserRole role = new UserRole();
        role.mRoleName = entity.roleName;
        UserRole.DisplayType[] types = UserRole.DisplayType.values();
        int index = entity.roleDisplayType - 1;
        // An unknown display type falls back to the last (yellow) style, as ViewUtils does.
        role.mDisplayType = index >= 0 && index < types.length ? types[index] : UserRole.DisplayType.YELLOW;
        return role;
    }
}
