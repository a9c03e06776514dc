/*
 * Holds one role's code, name, remark and status as four Strings with plain getters and setters.
 * Nothing is validated, so any value, null included, is kept as given.
 */
package com.garneno.transport.model.entity;

/**
 * 角色。
 */
public class RoleVo {

    private String roleCode;  //角色编码
    private String roleName;  //角色名称
    private String roleRemark;  //说明
    /**
     * Status is free text. No set of allowed values is enforced here.
     */
    private String status;  //状态

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleRemark() {
        return roleRemark;
    }

    public void setRoleRemark(String roleRemark) {
        this.roleRemark = roleRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
