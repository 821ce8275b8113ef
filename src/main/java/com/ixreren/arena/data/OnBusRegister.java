package com.ixreren.arena.data;

import com.ixreren.framework.base.BusinessExchangeModel;

/**
 * Lets the caller of a sender add its view callbacks to the request's builder (and register it on
 * the Bus) before the request is posted.
 */
public interface OnBusRegister {
    void onRegister(BusinessExchangeModel.Builder builder);
}
