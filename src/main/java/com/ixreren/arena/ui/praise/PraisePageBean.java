/*
 * Carries a praise request and its result: bizId and bizType are sent as parameters, and
 * PraiseSender's success callbacks write praiseNum and hasPraised back.
 */
package com.ixreren.arena.ui.praise;

import com.ixreren.framework.base.IxrerenPageBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PraisePageBean extends IxrerenPageBean {

    public String bizId;
    public int praiseNum;
    public boolean hasPraised;
    private int bizType;

    public static final int BIZ_TYPE_1 = 1;//事务类型

    public static final int BIZ_TYPE_2 = 2;

    public static final int BIZ_TYPE_3 = 3;

    public static final int BIZ_TYPE_4 = 4;

    /**
     * Source-retained marker for bizType parameters; it does not survive compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PraiseDef {
    }

    public PraisePageBean(String bizId,@PraiseDef int bizType) {
        this.bizId = bizId;
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(@PraiseDef int bizType) {
        this.bizType = bizType;
    }
}
