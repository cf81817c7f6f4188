package com.ss.android.article.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user_role object as the server sends it; UserRoleConverter turns it into a UserRole.
 */
public class UserRoleEntity {
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("role_display_type")
    public int roleDisplayType;
}
