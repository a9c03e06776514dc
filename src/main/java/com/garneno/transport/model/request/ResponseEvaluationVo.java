/*
 * Reply bean wrapping one evaluation record, the one about the carrier, with a single getter and
 * setter.
 */
package com.garneno.transport.model.request;

import com.garneno.transport.model.entity.EvaluationVo;

/**
 * 运单评价的返回。
 */
public class ResponseEvaluationVo {

    private EvaluationVo evaluationCys;  //对承运商的评价

    public EvaluationVo getEvaluationCys() {
        return evaluationCys;
    }

    public void setEvaluationCys(EvaluationVo evaluationCys) {
        this.evaluationCys = evaluationCys;
    }
}
