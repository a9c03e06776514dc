/*
 * Reply bean for one waybill's detail, joining the main order, one child order, its bidding and
 * process lists, the pickup and sign-off times and a nested Money block. Amounts and times are
 * strings, so callers format or parse them themselves. Every part stays null until set, and the
 * nested Money type is static, so it can be built without an outer instance.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.ChildBiddingVo;
import com.garneno.transport.model.entity.ChildProcessVo;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.garneno.transport.model.entity.MainWaybillVo;

import java.util.List;

/**
 * 运单详情的返回: 主单, 子单, 投标记录, 过程记录, 提货/签收时间和费用。
 */
public class ResponseWaybillDetailVo {

    /**
     * Both lists are stored and returned by reference, not copied.
     */
    private List<ChildBiddingVo> childBidding;  //投标记录
    private List<ChildProcessVo> childProcess;  //过程记录
    private ChildWaybillVo childWaybill;  //子单
    private MainWaybillVo mainWaybill;  //主单
    private Money money;  //费用
    /**
     * Kept as a string in whatever form the reply carries; no parsing happens here.
     */
    private String pickupTime;  //提货时间
    private String submissionTime;  //签收时间

    /**
     * 费用: 变化类型, 变化原因和实际支付金额。
     */
    public static class Money {
        /**
         * All three values are text; payMoney is not parsed or rounded in this class, so adding
         * amounts needs a conversion first.
         */
        private String changeTypeName;  //变化类型
        private String changeText;  //变化原因
        private String payMoney;  //实际支付

        public String getChangeTypeName() {
            return changeTypeName;
        }

        public void setChangeTypeName(String changeTypeName) {
            this.changeTypeName = changeTypeName;
        }

        public String getChangeText() {
            return changeText;
        }

        public void setChangeText(String changeText) {
            this.changeText = changeText;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }
    }

    public List<ChildBiddingVo> getChildBidding() {
        return childBidding;
    }

    public void setChildBidding(List<ChildBiddingVo> childBidding) {
        this.childBidding = childBidding;
    }

    public List<ChildProcessVo> getChildProcess() {
        return childProcess;
    }

    public void setChildProcess(List<ChildProcessVo> childProcess) {
        this.childProcess = childProcess;
    }

    public ChildWaybillVo getChildWaybill() {
        return childWaybill;
    }

    public void setChildWaybill(ChildWaybillVo childWaybill) {
        this.childWaybill = childWaybill;
    }

    public MainWaybillVo getMainWaybill() {
        return mainWaybill;
    }

    public void setMainWaybill(MainWaybillVo mainWaybill) {
        this.mainWaybill = mainWaybill;
    }

    public Money getMoney() {
        return money;
    }

    public void setMoney(Money money) {
        this.money = money;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }
}
