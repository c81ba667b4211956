/*
 * ViewPremiumPlanActivity implements this and passes itself to PremiumPlanAdapter, so a tapped
 * plan reaches planOnClick.
 */
package com.zaldator.interfaces;

import com.zaldator.model_resposne.PlanResponse;

public interface PlanItemOnClick {
    void planOnClick(PlanResponse.Datum plan);
}
