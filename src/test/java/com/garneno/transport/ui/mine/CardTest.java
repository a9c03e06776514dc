/*
 * Exercises the bank-card screens against the server's "banks" rows: listing, adding, editing and
 * deleting cards, the not-found and short-number refusals, and the list used as a picker from the
 * bid screen. In picker mode the list receives the card chosen earlier in its intent and marks it,
 * and a click hands the card back to the caller.
 */
package com.garneno.transport.ui.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.BankVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.ui.activity.driver.DriverTbActivity;
import com.garneno.transport.ui.activity.manager.AddBankCardActivity;
import com.garneno.transport.ui.activity.manager.CardListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CardTest extends MineTestBase {

    private CardListActivity cards() {
        login("13800138000");
        CardListActivity a = start(CardListActivity.class);
        waitRows(a, 2);
        return a;
    }

    @Test
    public void addedCardJoinsTheList() {
        CardListActivity list = cards();
        assertEquals("中国工商银行", text(list, 0, R.id.bank_name_tv));
        list.rightClick(null);
        answer(list, AddBankCardActivity.class, a -> {
            a.selectBank(null);
            // The fourth bank in the picker is expected to be saved under the code "BOC".
            choose(3);
            type(a, R.id.bank_no_et, "6216601234567890");
            type(a, R.id.bank_addr_et, "中国银行苏州分行");
            type(a, R.id.bank_username_et, "张建国");
            type(a, R.id.bank_mobile_et, "13800138000");
            tap(a, "提交");
            waitFor("the saved card", a::isFinishing);
        });
        waitRows(list, 3);
        assertEquals("BOC", row("banks", "bankId", "6216601234567890").get("bankName"));
    }

    @Test
    public void editedCardIsSaved() {
        CardListActivity list = cards();
        // Row 1 is server id 72; the form should open with that card's bank name already filled
        // in.
        click(list, 1, R.id.edit_v);
        answer(list, AddBankCardActivity.class, a -> {
            assertEquals("中国建设银行", ((TextView) a.findViewById(R.id.bank_name_tv)).getText().toString());
            type(a, R.id.bank_addr_et, "建设银行园区支行");
            tap(a, "提交");
            waitFor("the saved card", a::isFinishing);
        });
        assertEquals("建设银行园区支行", row("banks", "id", 72).get("bankAddress"));
    }

    @Test
    public void deletedCardLeavesTheList() {
        CardListActivity list = cards();
        click(list, 0, R.id.delete_v);
        confirm(list);
        waitRows(list, 1);
        assertNull(row("banks", "id", 71));
    }

    @Test
    public void cardGoneOnTheServerToastsTheAnswer() {
        CardListActivity list = cards();
        // The card is removed on the server while the list still shows it, so the delete is
        // answered with the not-found toast.
        rows("banks").remove(row("banks", "id", 71));
        click(list, 0, R.id.delete_v);
        confirm(list);
        waitFor("the answer", () -> "记录不存在或已删除".equals(latestToast()));
    }

    @Test
    public void shortCardNumberIsRefused() {
        login("13800138000");
        AddBankCardActivity a = start(AddBankCardActivity.class);
        a.selectBank(null);
        choose(0);
        // Nine digits is too short for a card number; the form refuses it with a toast, and the
        // server still holds two cards.
        type(a, R.id.bank_no_et, "622202110");
        tap(a, "提交");
        assertEquals("请输入正确的银行账号", latestToast());
        assertEquals(2, rows("banks").size());
    }

    @Test
    public void cardPickedForABidBecomesItsPayee() {
        login("13800138000");
        ChildWaybillVo load = new ChildWaybillVo();
        load.setChild_code("C202507010001");
        load.setMain_code("M202507010001");
        load.setCarMoney("4800");
        load.setPayType("1");
        load.setPayXjbl("70");
        // The bid screen takes the load under "wayBillDetail". selectBank opens the card list as a
        // picker, and clicking row 1 returns that card, shown as bank name, four dashes and card
        // number.
        DriverTbActivity bid = start(DriverTbActivity.class, new Intent().putExtra("wayBillDetail", load));
        ((EditText) bid.findViewById(R.id.driver_toubiao_price_et)).setText("4600");
        bid.selectBank(null);
        answer(bid, CardListActivity.class, cards -> {
            waitRows(cards, 2);
            rowView(cards, 1).performClick();
        });
        assertEquals("中国建设银行----6217001180012345678",
                ((TextView) bid.findViewById(R.id.select_bank_tv)).getText().toString());
    }

    @Test
    public void pickerMarksTheCardChosenBefore() {
        login("13800138000");
        BankVo chosen = new BankVo();
        chosen.setId(72L);
        CardListActivity a = start(CardListActivity.class,
                new Intent().putExtra("isSelectMode", true).putExtra("driverSelectBank", chosen));
        waitRows(a, 2);
        assertFalse(rowView(a, 0).findViewById(R.id.select_iv).isSelected());
        assertTrue(rowView(a, 1).findViewById(R.id.select_iv).isSelected());
    }
}
