/*
 * Exercises the sub-account screens of a logged-in main account against the server's "subAccounts"
 * rows: listing, enabling and disabling, deleting, adding and editing, the not-found answer, the
 * photo check and the role list. Each test reads its result both from the list views and from the
 * server rows, so a change must show in both. The list helper sets the session's builtInFlag
 * before the list starts, and that flag decides whether the first row can be acted on.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.ChildAccountVo;
import com.garneno.transport.ui.activity.manager.AccountListActivity;
import com.garneno.transport.ui.activity.manager.AddAccountActivity;
import com.garneno.transport.ui.activity.manager.RoleListActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends MineTestBase {

    /**
     * builtInFlag is set on the session before the list starts; tests pass "0" or "1". The list
     * counts as ready once three rows show.
     */
    private AccountListActivity accounts(String builtInFlag) {
        login("13800138000").builtInFlag = builtInFlag;
        AccountListActivity a = start(AccountListActivity.class);
        waitRows(a, 3);
        return a;
    }

    @Test
    public void accountsAreListedAndCanBeDisabledAndEnabled() {
        AccountListActivity list = accounts("0");
        assertEquals("王海", text(list, 1, R.id.account_user_name_tv));
        click(list, 1, R.id.disable_btn);
        confirm(list);
        // Row 1 is server id 82 and row 2 is id 83; the server status becomes "3" when disabled
        // and "0" when enabled.
        waitFor("the disabled account", () -> "3".equals(row("subAccounts", "id", 82).get("status")));
        waitFor("the list again", () -> "已禁用".equals(text(list, 1, R.id.account_role_or_status_tv)));
        click(list, 2, R.id.enable_btn);
        confirm(list);
        waitFor("the enabled account", () -> "0".equals(row("subAccounts", "id", 83).get("status")));
    }

    @Test
    public void rowOfAnAccountUnderReviewOffersNeitherEnableNorDisable() {
        AccountListActivity list = accounts("0");
        // The server row turns to status "2" behind the list's back. The disable on row 1 only
        // forces a reload, after which row 2 should show its review status and hide both buttons.
        row("subAccounts", "id", 83).put("status", "2");
        click(list, 1, R.id.disable_btn);
        confirm(list);
        waitFor("the list again", () -> "审核未通过".equals(text(list, 2, R.id.account_role_or_status_tv)));
        assertEquals(View.GONE, rowView(list, 2).findViewById(R.id.enable_btn).getVisibility());
        assertEquals(View.GONE, rowView(list, 2).findViewById(R.id.disable_btn).getVisibility());
    }

    @Test
    public void deletedAccountLeavesTheList() {
        AccountListActivity list = accounts("0");
        click(list, 2, R.id.btnDelete);
        confirm(list);
        waitRows(list, 2);
        assertNull(row("subAccounts", "id", 83));
    }

    @Test
    public void addedAccountJoinsTheList() {
        AccountListActivity list = accounts("0");
        // rightClick opens the add form, which the lambda fills in and submits; the test waits for
        // the form to finish.
        list.rightClick(null);
        answer(list, AddAccountActivity.class, a -> {
            type(a, R.id.account_name_et, "13300133000");
            type(a, R.id.account_pwd_et, "abc123");
            type(a, R.id.account_again_pwd_et, "abc123");
            type(a, R.id.account_mobile_et, "13300133000");
            type(a, R.id.account_real_name_et, "钱七");
            a.selectIdType(null);
            choose(0);
            type(a, R.id.account_id_no_et, "320502199505051111");
            // The three ID photos are picked in turn. The saved front photo is expected as a URL
            // under the server's /files/ path, so it was uploaded before the account was saved.
            a.pickIdFront(null);
            picked(a, picture("front", null));
            a.pickIdBack(null);
            picked(a, picture("back", null));
            a.pickIdPersonFront(null);
            picked(a, picture("person", null));
            tap(a, "提交");
            waitFor("the saved account", a::isFinishing);
        });
        // Three seed rows plus the new account make four.
        waitRows(list, 4);
        Map<String, Object> added = row("subAccounts", "accountName", "13300133000");
        assertEquals("钱七", added.get("userName"));
        assertTrue(String.valueOf(added.get("userPaperworkPositivePhoto")).startsWith(server.url() + "/files/"));
    }

    @Test
    public void editedAccountIsLoadedAndSaved() {
        AccountListActivity list = accounts("0");
        click(list, 1, R.id.click_item_view);
        answer(list, AddAccountActivity.class, a -> {
            waitFor("the account", () -> "王海".equals(text(a, R.id.account_real_name_et)));
            // In edit mode the form shows layout_right, and the ID type label is filled from the
            // server row's type name.
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_right).getVisibility());
            assertEquals(row("subAccounts", "id", 82).get("userPaperworkTypeName"), text(a, R.id.account_id_type_tv));
            type(a, R.id.reg_email_et, "wanghai@example.com");
            tap(a, "提交");
            waitFor("the saved account", a::isFinishing);
        });
        assertEquals("wanghai@example.com", row("subAccounts", "id", 82).get("userMail"));
    }

    @Test
    public void accountGoneOnTheServerToastsTheAnswer() {
        login("13800138000");
        ChildAccountVo account = new ChildAccountVo();
        account.setAccountName("13300133000");
        // This account name is expected to have no server row, so loading the form ends with the
        // server's not-found message as a toast.
        start(AddAccountActivity.class, new Intent().putExtra("selectChildAccount", account));
        waitFor("the answer", () -> "记录不存在或已删除".equals(latestToast()));
    }

    @Test
    public void newAccountNeedsTheIdPhotos() {
        login("13800138000");
        AddAccountActivity a = start(AddAccountActivity.class);
        type(a, R.id.account_name_et, "13300133000");
        type(a, R.id.account_pwd_et, "abc123");
        type(a, R.id.account_again_pwd_et, "abc123");
        type(a, R.id.account_mobile_et, "13300133000");
        type(a, R.id.account_real_name_et, "钱七");
        a.selectIdType(null);
        choose(0);
        type(a, R.id.account_id_no_et, "320502199505051111");
        // Submitting without any ID photo stops at the front-photo toast, and the server still
        // holds three accounts.
        tap(a, "提交");
        assertEquals("请提交证件正面照", latestToast());
        assertEquals(3, rows("subAccounts").size());
    }

    @Test
    public void subAccountSessionCannotActOnTheMainAccount() {
        AccountListActivity list = accounts("1");
        // With builtInFlag "1", row 0 hides its action view while row 1 keeps it.
        assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.account_action_view).getVisibility());
        assertEquals(View.VISIBLE, rowView(list, 1).findViewById(R.id.account_action_view).getVisibility());
    }

    @Test
    public void rolesOfTheAccountAreListed() {
        login("13800138000");
        ChildAccountVo account = new ChildAccountVo();
        account.setAccountName("13600136000");
        RoleListActivity a = start(RoleListActivity.class, new Intent().putExtra("selectChildAccount", account));
        waitRows(a, 3);
        assertEquals("车队管理员", text(a, 0, R.id.role_name_tv));
    }
}
