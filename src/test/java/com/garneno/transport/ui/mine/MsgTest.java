/*
 * Exercises the message list: waybill numbers shown or hidden per row, single read, read-all,
 * delete, opening a row's load or delivery train, and leaving a list opened from a notice. Each
 * test logs in, starts MsgListActivity and waits for its expected row count. It then checks both
 * the screen and the messages table, where a status of "1" means read.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.view.View;

import com.garneno.transport.R;
import com.garneno.transport.ui.activity.IndexActivity;
import com.garneno.transport.ui.activity.deilvery.DeliveryMainActivity;
import com.garneno.transport.ui.activity.driver.DriverOrderDetailActivity;
import com.garneno.transport.ui.activity.manager.MsgListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MsgTest extends MineTestBase {

    private MsgListActivity messages(String user, int n) {
        login(user);
        MsgListActivity a = start(MsgListActivity.class);
        waitRows(a, n);
        return a;
    }

    @Test
    public void messagesShowTheirWaybillNumberAndCanBeRead() {
        MsgListActivity list = messages("13800138000", 3);
        assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.msg_child_code_tv).getVisibility());
        assertEquals("运单号：C202507010006", text(list, 0, R.id.msg_child_code_tv));
        assertEquals(View.GONE, rowView(list, 2).findViewById(R.id.msg_child_code_tv).getVisibility());
        click(list, 0, R.id.read_btn);
        // Tapping the read button alone stores nothing; the status changes only after confirm()
        // accepts the dialog.
        confirm(list);
        waitFor("the read message", () -> "1".equals(row("messages", "id", 101).get("status")));
        // After the read is stored the list shows row 0 again with its read button hidden.
        waitFor("the list again", () -> rowView(list, 0).findViewById(R.id.read_btn).getVisibility() == View.GONE);
    }

    @Test
    public void readAllMarksEveryMessage() {
        MsgListActivity list = messages("13800138000", 3);
        list.rightClick(list.findViewById(R.id.layout_right));
        // Only message 102 is waited on; 101 is then read as well, while 104 staying "0" shows
        // read-all does not touch every row of the table.
        waitFor("all read", () -> "1".equals(row("messages", "id", 102).get("status")));
        assertEquals("1", row("messages", "id", 101).get("status"));
        assertEquals("0", row("messages", "id", 104).get("status"));
    }

    @Test
    public void deletedMessageLeavesTheList() {
        MsgListActivity list = messages("13800138000", 3);
        click(list, 2, R.id.btnDelete);
        confirm(list);
        waitRows(list, 2);
        // The message is deleted from the table itself, since row() finds nothing for id 103, not
        // merely hidden from the list.
        assertNull(row("messages", "id", 103));
    }

    @Test
    public void tappedMessageIsReadAndOpensItsLoad() {
        MsgListActivity list = messages("13800138000", 3);
        click(list, 1, R.id.click_item_view);
        Intent open = nextStarted();
        assertEquals(DriverOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // The driver detail receives both the main and the child waybill code of the message in
        // row 1.
        assertEquals("M202507010001", open.getStringExtra("wayBillMainCode"));
        assertEquals("C202507010005", open.getStringExtra("wayBillChildCode"));
        waitFor("the read message", () -> "1".equals(row("messages", "id", 102).get("status")));
    }

    @Test
    public void deliveryMessageShowsTheMainCodeAndOpensTheTrain() {
        MsgListActivity list = messages("13700137000", 1);
        assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.msg_child_code_tv).getVisibility());
        assertEquals("运单号：T202507020001", text(list, 0, R.id.msg_child_code_tv));
        click(list, 0, R.id.click_item_view);
        Intent open = nextStarted();
        assertEquals(DeliveryMainActivity.class.getName(), open.getComponent().getClassName());
        // For this user the row's code view shows the train code, which is also passed under
        // DeliveryTrainListVoTrainCode.
        assertEquals("T202507020001", open.getStringExtra("DeliveryTrainListVoTrainCode"));
    }

    @Test
    public void messageWithoutALoadOpensNothing() {
        MsgListActivity list = messages("13800138000", 3);
        click(list, 2, R.id.click_item_view);
        // Row 2 has no waybill (its code view is GONE in the first test), so tapping it starts
        // nothing.
        assertNull(nextStarted());
    }

    @Test
    public void leavingAListOpenedFromANoticeGoesHome() {
        login("13800138000");
        MsgListActivity list = start(MsgListActivity.class, new Intent().putExtra("fromNotice", true));
        // Finishing the list, not pressing back, is what starts home; NEW_TASK with CLEAR_TASK
        // leaves home as the only activity, and the flags must match exactly.
        list.finish();
        Intent home = nextStarted();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
