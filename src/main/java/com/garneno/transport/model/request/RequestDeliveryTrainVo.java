/*
 * Carries three string identifiers (id, trainCode and mainCode) with plain accessors and no
 * validation. All three start null and change only through their setters.
 */
package com.garneno.transport.model.request;

/**
 * 派车通知单列表中传值类
 */
public class RequestDeliveryTrainVo {

    /**
     * id : ef7f7cf4f24b40889638c4fbe1706828
     * trainCode : YZLL62110400000001
     * mainCode : YZLL61110400000002
     */

    private String id;
    private String trainCode;
    private String mainCode;

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
